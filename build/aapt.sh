#!/usr/bin/env bash
# Makes every R class and the resource apk that Robolectric loads, with Debian's aapt (run by the pom
# in generate-sources). The aars' classes go to target/classes (the test ones' to
# target/test-classes) and their res/ join the -S list.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $T/aars/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for aar in $T/test-aars/*.aar; do
    unzip -q -o "$aar" classes.jar -d $T/aar-x/test
    unzip -q -o $T/aar-x/test/classes.jar -d $T/test-classes
done
# The module R packages that the code imports (and baiduspeech, whose files use their own package's R).
# The app's own package is made from the manifest; websocket and baidumap keep their given R.java.
mods=$(grep -rhoE "import com\.zenbefen\.android\.[a-z0-9_.]+\.R;" src/main/java | sed 's/import //; s/\.R;//' | sort -u | grep -v '^com.zenbefen.android.app4x$')
extra=$(echo $mods com.zenbefen.android.factory.baiduspeech "${pkgs[@]}" | tr ' ' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    --extra-packages "$extra" -F $T/resources.ap_
P=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$P/$T/resources.ap_
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_merged_assets=$P/src/main/assets
android_custom_package=com.zenbefen.android.app4x
PROPS
