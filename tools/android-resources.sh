#!/usr/bin/env bash
# Joins the unpacked AARs to the build (Maven puts no AAR on a class path) and runs Debian's aapt:
# R.java for the app and for each library package, the resource package, and Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk

# Library classes go to the output folders, so javac and the tests see them.
unpack_classes() { # aar folder, output folder
    mkdir -p "$2"
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$2" && jar xf "$OLDPWD/$jar")
    done
    rm -rf "$2/META-INF"
}

# Each AAR is a zip: unpacked once into a folder of its own.
for file in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
    [ -f "$file" ] || continue
    dir="${file%.aar}"
    [ -d "$dir" ] || (mkdir -p "$dir" && cd "$dir" && jar xf "$OLDPWD/$file")
done

res_args=(-S src/main/res)
packages=()
for aar in "$target"/aars/*/; do
    unpack_classes "$aar" "$target/classes"
    [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/test-aars/*/; do
    unpack_classes "$aar" "$target/test-classes"
done

gen="$target/generated-sources/r"
mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml "${res_args[@]}" --auto-add-overlay \
    --extra-packages "$extra" -I "$framework" -F "$target/resources.ap_"

# The tests' class path: android-all less android.os.Build, whose static setup runs only in the
# Robolectric sandbox (RxJava looks it up outside, in the system class loader).
all="$1/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar"
[ -f "$target/android-all-without-build.jar" ] || python3 - "$all" "$target/android-all-without-build.jar" <<'PY'
import sys, zipfile
with zipfile.ZipFile(sys.argv[1]) as source, zipfile.ZipFile(sys.argv[2], 'w') as copy:
    for entry in source.infolist():
        if not entry.filename.startswith(('android/os/Build.', 'android/os/Build$')):
            copy.writestr(entry.filename, source.read(entry))
PY

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=cn.com.cybemex.chargeapp
CONFIG
