#!/usr/bin/env bash
# Explodes the AARs that maven-dependency-plugin copied, puts their classes on the
# class path (unzipped into target/classes; test-only AARs (androidx.test:monitor...) into target/test-classes),
# links all resources with Debian's aapt2 against the API-29 framework-res.apk,
# generates R.java for the app and every library package, and writes
# com/android/tools/test_config.properties for Robolectric (binary resources).
# Usage: android-res.sh <basedir> <build-dir> <app-package>
set -euo pipefail
BASEDIR=$1; TARGET=$2; APP_PKG=$3
AAPT2=${AAPT2:-aapt2}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# Library packages whose R classes are kept as source files with fixed ids
# (src/main/stable-ids.txt pins those ids; a res/values/public.xml would make aapt2 move
# every other attr into a separate '^attr-private' type).
SKIP_R=" androidx.cardview androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate "

command -v "$AAPT2" >/dev/null || { echo "aapt2 not found: apt-get install aapt android-framework-res"; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res"; exit 1; }

EX=$TARGET/aar-exploded
rm -rf "$EX" "$TARGET/generated-sources/r"
mkdir -p "$EX/main" "$EX/test" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/r"

for f in "$TARGET"/aar/main/*.aar; do unzip -q -o "$f" -d "$EX/main/$(basename "$f" .aar)"; done
for f in "$TARGET"/aar/all/*.aar; do
  n=$(basename "$f" .aar); [ -e "$TARGET/aar/main/$n.aar" ] || unzip -q -o "$f" -d "$EX/test/$n"
done

# classes.jar + libs/*.jar -> class path
for d in "$EX"/main/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$TARGET/classes"; done
done
for d in "$EX"/test/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$TARGET/test-classes"; done
done

# resources: aapt2 compile each res dir, then link with overlay semantics
# (-R: later overrides earlier, so libraries first and the app last).
C=$TARGET/aapt2-compiled
rm -rf "$C"; mkdir -p "$C"
OVERLAYS=()
PKGS=()
for d in "$EX"/main/*/; do
  n=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    "$AAPT2" compile --dir "${d}res" -o "$C/$n.zip"
    OVERLAYS+=(-R "$C/$n.zip")
  fi
  case "$SKIP_R" in *" $pkg "*) ;; *) PKGS+=("$pkg");; esac
done
"$AAPT2" compile --dir "$BASEDIR/src/main/res" -o "$C/app.zip"
OVERLAYS+=(-R "$C/app.zip")
EXTRA=$(IFS=:; echo "${PKGS[*]}")

ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")

set -x
"$AAPT2" link -o "$TARGET/resources.ap_" \
  -I "$FRAMEWORK" \
  --manifest "$BASEDIR/src/main/AndroidManifest.xml" \
  --java "$TARGET/generated-sources/r" \
  --extra-packages "$EXTRA" \
  --auto-add-overlay \
  --stable-ids "$BASEDIR/src/main/stable-ids.txt" \
  --emit-ids "$TARGET/resource-ids.txt" \
  "${ASSETS[@]}" "${OVERLAYS[@]}"
set +x

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_merged_assets=$BASEDIR/src/main/assets
android_custom_package=$APP_PKG
P
