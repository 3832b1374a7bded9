#!/usr/bin/env bash
# Android build step, run by Maven in generate-sources:
#  1. extracts each AAR's classes.jar into the class output and its res/ for aapt;
#  2. runs Debian's aapt: R.java for the app package (and, with --extra-packages, for the
#     framework package and every AAR package) and the packaged resources (resources.ap_);
#  3. writes com/android/tools/test_config.properties so Robolectric loads those resources
#     in its default binary mode.
set -euo pipefail
B=$1
FRAMEWORK_RES=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
MANIFEST=$ROOT/src/main/AndroidManifest.xml
GEN=$B/generated-sources/r
CLASSES=$B/classes

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES (apt-get install android-framework-res)" >&2; exit 1; }

mkdir -p "$GEN" "$CLASSES/com/android/tools"
RES_ARGS=(-S "$ROOT/src/main/res")
PACKAGES=com.huawei.videocloud.framework
for aar in "$B"/aars/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*.jar' 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # exit code 11: the jar holds nothing but META-INF (support-v4 is only a bundle of parts)
      [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$CLASSES" || [ $? = 11 ]; }
    done
  fi
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
done

ASSETS=()
[ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" -F "$B/resources.ap_" \
  --extra-packages "$PACKAGES"

cat > "$CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$B/resources.ap_
android_custom_package=com.huawei.android.mobilink
EOF
