#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. unzip every AAR that maven-dependency-plugin copied to <target>/aar/{main,all}/*.aar;
#     the classes.jar (and libs/*.jar) of compile-scope AARs go into target/classes, those of
#     test-only AARs into target/test-classes: that is how they get on javac/kotlinc/surefire class paths;
#  2. Debian's aapt ('aapt' + 'android-framework-res' packages) builds the app's R.java + R.txt and a resource
#     APK that Robolectric loads; tools/lib-r.py then writes each library package's R.java from its R.txt;
#  3. writes com/android/tools/test_config.properties (Robolectric's build-system API).
# Usage: android-res.sh <src/main> <target> <target/classes> <target/test-classes>
set -euo pipefail
SRC=$1; TARGET=$2; CLASSES=$3; TEST_CLASSES=$4
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android
EXP=$TARGET/aar/exploded
CFG=$TARGET/generated-test-resources/android/com/android/tools
for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: '$tool' not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$GEN" "$OUT" "$EXP"; mkdir -p "$GEN" "$OUT/assets" "$EXP" "$CFG" "$CLASSES" "$TEST_CLASSES"

# 1. explode AARs, classes onto the class path
res_args=(); pkgs=()
[ -d "$SRC/res" ] && res_args+=(-S "$SRC/res")
for aar in "$TARGET"/aar/all/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); d=$EXP/$name
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
  if [ -e "$TARGET/aar/main/$name.aar" ]; then dest=$CLASSES; else dest=$TEST_CLASSES; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # exit code 11: the jar has no META-INF to leave out
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ -f "$d/R.txt" ] && pkgs+=("$p=$d/R.txt")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi
done
if [ -d "$SRC/assets" ]; then cp -r "$SRC/assets/." "$OUT/assets/"; fi
# make the AARs' aapt2-era resources digestible for aapt 1 (see tools/aapt1-compat.py)
"$AAPT" dump resources "$FRAMEWORK" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sort -u > "$OUT/framework-known.txt"
lib_res=(); for ((i=0; i<${#res_args[@]}; i+=2)); do case ${res_args[i+1]} in "$EXP"/*) lib_res+=("${res_args[i+1]}");; esac; done
[ ${#lib_res[@]} -gt 0 ] && python3 "$(dirname "$0")/aapt1-compat.py" "$OUT/framework-known.txt" "${lib_res[@]}"

# 2. aapt: R.java + resource APK
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$SRC/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${res_args[@]}" -A "$OUT/assets" \
  -J "$GEN" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"
# the first commit has its own copy of the Manifest class that aapt writes for the declared permissions: build it once
for m in $(cd "$GEN" && find . -name Manifest.java); do
  if [ -f "$SRC/java/$m" ]; then rm "$GEN/$m"; fi
done
# R classes of the library packages: each library's own R.txt symbols, with the app's final ids
python3 "$(dirname "$0")/lib-r.py" "$OUT/R.txt" "$GEN" "${pkgs[@]}"

# 3. Robolectric build-system API
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$SRC/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
PROPS
echo "android-res.sh: ${#pkgs[@]} AARs, $((${#res_args[@]}/2)) res dirs, R for $(find "$GEN" -name R.java | wc -l) packages, $OUT/resources.ap_"
