#!/usr/bin/env bash
# Android resource step for a plain-Maven build (called by exec-maven-plugin in generate-sources).
#
#  1. unpacks every AAR named in target/android/aars-{main,test}.txt (written by
#     dependency:build-classpath, in Maven's dependency order) into target/aars/<name>/
#  2. writes target/android/AndroidManifest.xml (src/main/AndroidManifest.xml, plus <uses-sdk>
#     if it has none: Robolectric takes targetSdkVersion from this file)
#  3. runs aapt v1 once: R.java for the app package and, via --extra-packages, for every AAR
#     package (all with the same, final ids), and the merged resource apk
#     target/android/resources.ap_ (app res first, then the AARs' res as auto-added overlays)
#  4. unzips each AAR's classes.jar and libs/*.jar into target/classes (main AARs) or
#     target/test-classes (test-only AARs, e.g. androidx.test:monitor), because Maven never
#     puts an AAR on a class path
#
# usage: aapt.sh AAPT FRAMEWORK_RES_APK SRC_MAIN_DIR TARGET_DIR [MIN_SDK TARGET_SDK]
set -euo pipefail

AAPT=$1 FRAMEWORK=$2 SRC_MAIN=$3 TARGET=$4 MIN_SDK=${5:-21} TARGET_SDK=${6:-29}
ANDROID=$TARGET/android AARS=$TARGET/aars GEN=$TARGET/generated-sources/r

command -v "$AAPT" >/dev/null || { echo "aapt.sh: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "aapt.sh: $FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$TARGET/empty-sourcepath" "$ANDROID" "$AARS" "$TARGET/classes" "$TARGET/test-classes"

extract() {  # extract ZIP DIR
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

# AAR path -> unpacked dir (re-unpacked only when the AAR is newer than the dir's stamp)
unpack_aar() {
  local aar=$1 dir
  dir=$AARS/$(basename "$aar" .aar)
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; extract "$aar" "$dir"; touch "$dir/.stamp"
  fi
  echo "$dir"
}

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

RES_ARGS=() PKGS=()
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$SRC_MAIN/AndroidManifest.xml" | head -1)

while read -r aar; do
  dir=$(unpack_aar "$aar")
  # classes (AAR classes.jar has no R classes: they come from aapt -J below)
  [ -f "$dir/classes.jar" ] && extract "$dir/classes.jar" "$TARGET/classes"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$TARGET/classes"; done
  # resources
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ] || [ -d "$dir/res" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  fi
done < <(read_list "$ANDROID/aars-main.txt")

while read -r aar; do
  dir=$(unpack_aar "$aar")
  [ -f "$dir/classes.jar" ] && extract "$dir/classes.jar" "$TARGET/test-classes"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$TARGET/test-classes"; done
done < <(read_list "$ANDROID/aars-test.txt")
rm -rf "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"

# manifest used by aapt and by Robolectric (android_merged_manifest)
MANIFEST=$ANDROID/AndroidManifest.xml
if grep -q '<uses-sdk' "$SRC_MAIN/AndroidManifest.xml"; then
  cp "$SRC_MAIN/AndroidManifest.xml" "$MANIFEST"
else
  sed "0,/<application/s##<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" />\n    <application#" \
    "$SRC_MAIN/AndroidManifest.xml" > "$MANIFEST"
fi

EXTRA=$(printf '%s\n' "${PKGS[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)
APP_RES_ARGS=() ASSETS_ARGS=()
[ -d "$SRC_MAIN/res" ] && APP_RES_ARGS=(-S "$SRC_MAIN/res")
[ -d "$SRC_MAIN/assets" ] && ASSETS_ARGS=(-A "$SRC_MAIN/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${APP_RES_ARGS[@]}" "${RES_ARGS[@]}" "${ASSETS_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$ANDROID/resources.ap_"
set +x
# the app keeps its own Manifest.java (the permission constants aapt would write from <permission>)
[ -f "$SRC_MAIN/java/${APP_PKG//.//}/Manifest.java" ] && rm -f "$GEN/${APP_PKG//.//}/Manifest.java"
true
