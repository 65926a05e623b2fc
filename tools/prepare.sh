#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks the AARs, relocates the Kotlin Android
# Extensions plugin, links the resources with Debian's aapt2 (R classes, resource apk for
# Robolectric) and copies the sources that are not on tools/excluded.txt to target/src.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
TOOLS_CP="$T/tools/asm.jar:$T/tools/asm-commons.jar"
mkdir -p "$T/aar-classes" "$T/aar-res" "$T/aapt" "$T/generated-sources/r" "$T/test-config/com/android/tools"

# Old AARs built on the support library, and the support classes they use, moved to androidx.
JETIFY="android/support/v4/app/Fragment=androidx/fragment/app/Fragment
android/support/v4/app/ActivityOptionsCompat=androidx/core/app/ActivityOptionsCompat
android/support/v4/app/ActivityCompat=androidx/core/app/ActivityCompat
android/support/v4/content/ContextCompat=androidx/core/content/ContextCompat
android/support/v7/widget/RecyclerView=androidx/recyclerview/widget/RecyclerView
android/support/v7/widget/OrientationHelper=androidx/recyclerview/widget/OrientationHelper
android/support/v7/widget/LinearLayoutManager=androidx/recyclerview/widget/LinearLayoutManager
android/support/v4/view/=androidx/core/view/
android/support/v4/widget=androidx/core/widget
android/support/annotation/=androidx/annotation/
android/support/design/widget/CoordinatorLayout=androidx/coordinatorlayout/widget/CoordinatorLayout
android/support/design/widget/AppBarLayout=com/google/android/material/appbar/AppBarLayout"

EXTRA=""
LIBS=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    work="$T/aar-res/$name"
    if [ ! -f "$work/.done" ]; then
        rm -rf "$work"; mkdir -p "$work"
        unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$work" 2>/dev/null || true
        for jar in "$work"/classes.jar "$work"/libs/*.jar; do
            [ -f "$jar" ] || continue
            if [[ "$name" =~ ^(arouter-api|vlayout|refresh-layout-kernel)- ]]; then
                java -cp "$TOOLS_CP" tools/Rewrite.java "$jar" "$jar.jetified" $JETIFY
                mv "$jar.jetified" "$jar"
            fi
            unzip -qq -o "$jar" -x 'META-INF/*' -d "$T/aar-classes" 2>/dev/null || [ $? -eq 11 ]
            unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$T/aar-classes" 2>/dev/null || true
        done
        if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
            aapt2 compile --dir "$work/res" -o "$T/aapt/$name.zip"
        fi
        touch "$work/.done"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1)
    # androidx.cardview's R is the committed src/main/java/androidx/cardview/R.java (ids pinned).
    if [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ]; then EXTRA="$EXTRA:$pkg"; fi
    if [ -f "$T/aapt/$name.zip" ]; then LIBS+=(-R "$T/aapt/$name.zip"); fi
done

# The synthetic-views compiler plugin is built for kotlin-compiler-embeddable; the maven plugin
# runs kotlin-compiler, so its IntelliJ packages are moved back.
KAE="$T/tools/kotlin-android-extensions-relocated.jar"
[ -f "$KAE" ] || java -cp "$TOOLS_CP" tools/Rewrite.java "$T/tools/kotlin-android-extensions.jar" "$KAE" \
    org/jetbrains/kotlin/com/intellij/=com/intellij/

# The committed cardview R.java gives its resources' ids; aapt2 keeps them.
awk '/public static final class/ {type=$5}
     type != "styleable" && /public static final int [A-Za-z0-9_]+ = [0-9]+;/ {
        n=$5; if (type=="style") gsub(/_/,".",n); v=$7; sub(/;/,"",v);
        printf "com.example.main:%s/%s = 0x%08x\n", type, n, v }' src/main/java/androidx/cardview/R.java > "$T/stable-ids.txt"

rm -f "$T/aapt/app.zip"
aapt2 compile --dir src/main/res -o "$T/aapt/app.zip"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml "${LIBS[@]}" -R "$T/aapt/app.zip" \
    -A src/main/assets --auto-add-overlay --stable-ids "$T/stable-ids.txt" \
    --java "$T/generated-sources/r" --extra-packages "com.example.common:com.example.login$EXTRA" \
    -o "$T/resources.apk"

cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.example.main
PROPS

# Sources: everything of src/main/java except the files on tools/excluded.txt.
rm -rf "$T/src"; mkdir -p "$T/src"
grep -v '^\s*\(#\|$\)' tools/excluded.txt | sed 's/\s.*//' | sed 's#^src/main/java/##' > "$T/excluded.lst" || true
cp -r src/main/java/. "$T/src/"
(cd "$T/src" && xargs -r rm -f < ../excluded.lst)
