#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars onto the class path, then makes R (for the app and
# each library package whose classes use their own R) and the resource apk that Robolectric reads.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
aar=$target/aar
mkdir -p "$aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=() packages=()
for f in "$target"/aars/*.aar; do
  name=$(basename "$f" .aar)
  dir=$aar/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -qo "$f" -d "$dir"; fi
  case "$name" in androidx.test*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -a "${pkg//.//}/R\\$" >/dev/null; then
    packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -I "$fw" ${extra:+--extra-packages "$extra"} -J "$target/generated-sources/r" -F "$target/resources.apk"
# Robolectric builds the manifest's receivers before Application.onCreate, where Android builds them when
# a broadcast comes; AlarmBroadcastReceiver reads the application in its constructor, so the manifest
# that Robolectric reads leaves it out and the tests register it once the application is up.
sed '/<receiver /d' "$root/src/main/AndroidManifest.xml" > "$target/robolectric-manifest.xml"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$target/robolectric-manifest.xml
android_custom_package=com.welvaria.holi
PROPS
