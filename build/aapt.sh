#!/bin/bash
# Build step run by Maven (antrun, generate-sources): unpacks the support-library AARs, puts their
# classes into target/classes, runs aapt to make R and the resource package, and writes the
# Robolectric test config.
set -e
base=$1; target=$2; pkg=$3; fw=$4
cd "$target"
res_args=()
pkgs="$pkg"
for aar in aars/*.aar; do
    d="aar-unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*' || [ $? -eq 11 ]; fi
    fi
    if [ -d "$d/res/values" ]; then
        res_args+=(-S "$d/res")
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
mkdir -p test-classes/com/android/tools
for aar in test-aars/*.aar; do
    [ -f "$aar" ] || continue
    unzip -qo "$aar" classes.jar -d "test-aar-tmp"
    unzip -qo test-aar-tmp/classes.jar -d test-classes -x 'META-INF/*' || [ $? -eq 11 ]
    rm -rf test-aar-tmp
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    --extra-packages "$pkgs" -I "$fw" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
