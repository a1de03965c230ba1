#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the support libraries' AARs (their classes go
# to target/classes, their res to aapt), runs aapt to make R and the resource package, and writes the
# test_config.properties through which Robolectric finds the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
libres=()
for aar in $T/aar/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    [ -d "$dir" ] || { mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"; }
    [ -f "$dir/classes.jar" ] && unzip -q -n "$dir/classes.jar" -d $T/classes
    case "$dir" in *appcompat-v7*|*recyclerview-v7*|*support-compat*) libres+=(-S "$dir/res");; esac
done
aapt package -f -m --auto-add-overlay \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.coreui:android.support.coreutils:android.support.fragment:android.support.graphics.drawable \
    -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${libres[@]}" -I $FRAMEWORK \
    -J $T/generated-sources/r -F $T/jizhu.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/jizhu.ap_
android_custom_package=com.garmeria.vender.jizhu
PROPS
