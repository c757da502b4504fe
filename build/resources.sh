#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aars,
# gathers their classes in target/aar-classes, and runs Debian's aapt over the app's resources and
# theirs: R.java for the app, for every package whose R the code imports and for each AAR package,
# plus target/resources.ap_, the binary resources that Robolectric reads (test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
rm -rf "$target/aar" "$target/aar-classes" "$gen"
mkdir -p "$target/aar" "$target/aar-classes" "$gen"

# R packages the code imports besides the manifest's own: each gets the same ids
packages=com.alnolix.magictest.clean:app.clean:com.quick.screenlock:com.ralrobex.wechat:org.ixrelor.coffee:org.litepal:com.eltetix.commerce.ad:com.qq.e:com.bytedance.sdk.dp:com.ub.adblock
overlays=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/aar-classes"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    overlays+=(-S "$dir/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done
rm -rf "$target/aar-classes/META-INF"

aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${overlays[@]}" -A "$base/src/main/assets" --extra-packages "$packages" \
  -I "$framework" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.alnolix.magictest
PROPS
