#!/bin/bash
# Android resources for the Maven build: unpacks the AARs that maven-dependency-plugin copied,
# unpacks their classes into the output folder (Maven puts no AAR on a class path), and runs aapt 1 over the app's res and
# each AAR's res, making every R class and the resource apk that Robolectric reads.
# It also lays out BUILD_DIR/src-built: src/main/java less the committed R.java (another version's R;
# aapt makes com.galdatro.filo.R), which javac and kotlinc would otherwise both see.
# usage: android.sh BUILD_DIR
set -e
B=$(readlink -f "$1"); P=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
A=$B/aar; rm -rf "$A/u" "$A/res" "$B/generated-sources/r"; mkdir -p "$A/u" "$A/res" "$B/classes" "$B/generated-sources/r"
pkgs=(com.galdatro.dorfaklib com.lorrotix); S=(); dirs=()
for f in "$A"/files/*.aar; do
  n=$(basename "$f" .aar); unzip -q -o "$f" -d "$A/u/$n"
  for j in "$A/u/$n/classes.jar" "$A/u/$n"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$B/classes"; done
  if [ -d "$A/u/$n/res" ] && [ -n "$(find "$A/u/$n/res" -type f | head -1)" ]; then
    cp -r "$A/u/$n/res" "$A/res/$n"; dirs+=("$A/res/$n"); S+=(-S "$A/res/$n")
    pkgs+=($(grep -oE 'package="[^"]+"' "$A/u/$n/AndroidManifest.xml" | head -1 | cut -d'"' -f2))
  fi
done
rm -rf "$B/src-built"; mkdir -p "$B/src-built"
(cd "$P/src/main/java" && find . -name '*.java' -o -name '*.kt' | sed 's|^\./||' | grep -vxF com/galdatro/filo/R.java |
  while read -r f; do mkdir -p "$B/src-built/$(dirname "$f")"; ln -s "$P/src/main/java/$f" "$B/src-built/$f"; done)
python3 "$P/build/fixres.py" "${dirs[@]}" >/dev/null
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -M "$P/src/main/AndroidManifest.xml" -S "$P/src/main/res" "${S[@]}" -A "$P/src/main/assets" \
  --auto-add-overlay --extra-packages "$extra" -I $FW -J "$B/generated-sources/r" -F "$B/resources.ap_"
# the replacement server's certificate, and the trust store that the tests' JVM gets
bash "$P/stubs/server/certs.sh" "$B/stub" >/dev/null
# Robolectric reads the resources of this build (binary mode)
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_merged_assets=$P/src/main/assets
android_resource_apk=$B/resources.ap_
android_custom_package=com.galdatro.filo
P
