#!/usr/bin/env bash
# Android build steps that Maven lacks; the pom runs this in generate-sources, after
# maven-dependency-plugin copied every resolved AAR to target/aars (test-only ones to
# target/aars-test). It:
#  1. unpacks each AAR and unzips its classes.jar (+ libs/*.jar) into target/classes
#     (test-only AARs into target/test-classes), so javac and Surefire see them;
#  2. compiles src/main/res + every AAR's res with aapt into target/resources.apk (with
#     src/main/assets and AAR assets) and writes R.java for the app package and for every
#     library package into target/generated-sources/r;
#  3. writes com/android/tools/test_config.properties (Robolectric, binary resources).
# Needs Debian's aapt:  apt-get install -y aapt
# $1: framework resources for aapt -I; by default Debian's API 29 framework-res
# (apt-get install -y android-framework-res), which lacks android:lStar, so AndroidX
# core must stay <= 1.6.0 (appcompat <= 1.3.1).
set -euo pipefail
cd "$(dirname "$0")"

T=target
FW=${1:-/usr/share/android-framework-res/framework-res.apk}
MIN_SDK=21
TARGET_SDK=33

if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "android-prep.sh: needs aapt (apt-get install -y aapt) and $FW" >&2
  exit 1
fi

rm -rf "$T/aar" "$T/android" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/android/ids/values" "$T/classes" "$T/test-classes/com/android/tools" \
  "$T/generated-sources/r"

# The "merged" manifest: ours plus <uses-sdk> (AGP injects it from build.gradle). Robolectric
# takes targetSdkVersion from this text file. Library manifests are not merged.
MANIFEST=$T/android/AndroidManifest.xml
if grep -q '<uses-sdk' src/main/AndroidManifest.xml; then cp src/main/AndroidManifest.xml "$MANIFEST"
else sed "0,/<application/s//<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" \/>\n    <application/" \
  src/main/AndroidManifest.xml > "$MANIFEST"
fi
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

res_dirs=(src/main/res)
asset_args=()
[ -d src/main/assets ] && asset_args+=(-A src/main/assets)
lib_pkgs=()
for aar in "$T"/aars/*.aar "$T"/aars-test/*.aar; do
  [ -f "$aar" ] || continue
  d="$T/aar/$(basename "$aar" .aar)"
  classes="$T/classes"; [[ $aar == */aars-test/* ]] && classes="$T/test-classes"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res_dirs+=("$d/res")
  [ -n "$(ls -A "$d/assets" 2>/dev/null)" ] && asset_args+=(-A "$d/assets")
  # A library whose R.txt lists resources needs an R class: classes.jar does not contain it.
  if [ -s "$d/R.txt" ]; then
    lib_pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# aapt 1 does not read some syntax of aapt2-era AARs; rewrite it:
#  <id name="x"/>                            -> <item type="id" name="x"/>
#  <attr format=".." name="android:x"/>      -> <attr name="android:x"/> (no redefinition)
#  <dimen name="x">30%</dimen>               -> <item name="x" type="dimen">30%</item>
#  <macro name="m">v</macro> + @macro/m      -> v inlined (material >= 1.6)
find "$T/aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*(/>|></id>)#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\([<"]\\)|\2\\1|g#p' \
  "$T"/aar/*/res/values/*.xml > "$T/android/macros.sed" 2>/dev/null || true
if [ -s "$T/android/macros.sed" ]; then
  { grep -rlZ '@macro/' "$T/aar" || true; } | xargs -0 -r sed -i -f "$T/android/macros.sed"
  find "$T/aar" -path '*/res/values*' -name '*.xml' -exec sed -i '/<macro name=/d' {} +
fi
# ... nor "@id/x" used in a layout above the "@+id/x" that defines it: declare every id first.
{
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${res_dirs[@]}" | sort -u | sed 's#@+id/\(.*\)#  <item type="id" name="\1"/>#' || true
  echo '</resources>'
} > "$T/android/ids/values/ids.xml"

s_args=()
for r in "${res_dirs[@]}" "$T/android/ids"; do s_args+=(-S "$r"); done  # first -S wins
extra=$(printf '%s\n' "${lib_pkgs[@]}" io.agora.rtc | grep -vx "$app_pkg" | sort -u | paste -sd: - || true)

aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" "${s_args[@]}" "${asset_args[@]}" \
  ${extra:+--extra-packages "$extra"} -J "$T/generated-sources/r" -F "$T/resources.apk"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=$app_pkg
EOF
echo "android-prep.sh: $(ls "$T"/aar | wc -l) AARs; R for $app_pkg and $(echo "$extra" | tr ':' '\n' | grep -c .) library packages"
