// Stand-in for CancelAdapt (me.jessyan.autosize, AndroidAutoSize), which no registry serves: only the
// members this app calls. An empty marker interface an activity implements to opt out of screen adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
