#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs (classes into target/aar-classes and target/test-classes), compiles and links
# the resources of the AARs and of src/main/res with Debian's aapt2 against framework-res.apk,
# generates R for the app and each library package, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-classes $T/res $T/generated-sources/r $T/test-classes/com/android/tools
pkgs=() ; links=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/aar-classes -x 'META-INF/*'
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/aar-classes -x 'META-INF/*'; done
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$T/res/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$T/res/$name.zip"
    links+=(-R "$T/res/$name.zip")
  fi
done
# the test compile and Robolectric see the AAR classes through target/test-classes
cp -a $T/aar-classes/. $T/test-classes/
rm -f $T/res/app.zip
aapt2 compile --dir src/main/res -o $T/res/app.zip
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml "${links[@]}" $T/res/app.zip \
  -A src/main/assets --auto-add-overlay --java $T/generated-sources/r --extra-packages "$extra" -o $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.raldanor.assetmanagement
PROPS
