#!/usr/bin/env bash
# Run by the Maven build (generate-sources). Unpacks the library AARs that Maven copied to
# target/aars, puts their classes on the class path (target/classes), and runs Debian's aapt over
# the app's resources and theirs. Output: R.java for the app and for every library package,
# target/resources.ap_, and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf target/aar target/generated-sources/r target/ids
mkdir -p target/aar target/classes target/generated-sources/r target/ids/values target/test-classes/com/android/tools

res=()
packages=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$root/$aar")
    for lib in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$lib" ]; then (cd target/classes && jar xf "$root/$lib"); fi
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 knows no <id name="x"/> tag in values.
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$package" ]; then packages+=("$package"); fi
done
rm -rf target/classes/META-INF

# aapt v1 rejects an @id/x that comes before any @+id/x: declare every id up front.
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res target/aar/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
        sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > target/ids/values/ids.xml

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.quarerix.crockpotrecipes' | paste -sd: -)
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res -S target/ids "${res[@]}" "${assets[@]}" \
    -I "$framework" -J target/generated-sources/r --extra-packages "$extra" -F target/resources.ap_

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.quarerix.crockpotrecipes
PROPS
