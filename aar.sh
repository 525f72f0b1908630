#!/bin/bash
# Run by Maven in generate-sources. Unpacks the support library AARs that Maven copied under
# target/aar (their classes into target/classes, Robolectric's test AARs into target/test-classes),
# makes R and target/resources.ap_ with aapt, and tells Robolectric where the app's resources are.
set -e
t=$PWD/target
res= pkgs=
for a in $(find target/aar -name '*.aar'); do
  d=${a%.aar}
  python3 -m zipfile -e "$a" "$d"
  out=$t/test-classes
  if [[ $a != target/aar/test/* ]]; then
    out=$t/classes
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then python3 -m zipfile -e "$j" "$out"; fi
  done
done
mkdir -p "$t/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/r" -F "$t/resources.ap_" \
  --extra-packages "${pkgs#:}"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" com.zennorio.radiochanderi \
  > "$t/test-classes/com/android/tools/test_config.properties"
