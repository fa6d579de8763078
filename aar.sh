#!/bin/bash
# Run by Maven (generate-sources) after maven-dependency-plugin has copied every AAR into target/aar/.
# Unzips each AAR, puts its classes.jar into target/classes, compiles the app's and all AARs' res/ with
# aapt into R.java files (target/r, compiled by Maven) and a resources apk, and points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "aar.sh: apt-get install -y aapt android-framework-res" >&2; exit 1; }
T=target
pkg() { sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' "$1"; }  # the package a manifest names
rm -rf $T/r; mkdir -p $T/classes $T/r $T/test-classes/com/android/tools
res=() pkgs=()
for a in $T/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d"/res ]; then
    # aapt2-only syntax that aapt (v1) rejects: <id name=..>, a format on an android: attr in a styleable,
    # and an @id/x used before the @+id/x that declares it
    find "$d"/res -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d"/res)
  fi
  # an R class for each library that has resources, in the package its manifest names
  if [ -s "$d"/R.txt ]; then pkgs+=("$(pkg "$d"/AndroidManifest.xml)"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FW --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$T/resources.ap_" "$(pkg src/main/AndroidManifest.xml)" > $T/test-classes/com/android/tools/test_config.properties
