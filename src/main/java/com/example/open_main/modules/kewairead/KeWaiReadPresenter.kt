// Presenter of the reading screen; the lists are loaded by the tab fragments' presenters.
package com.example.open_main.modules.kewairead

import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.view.IKeWaiReadView

class KeWaiReadPresenter : BaseMvpPresenter<IKeWaiReadView>()
