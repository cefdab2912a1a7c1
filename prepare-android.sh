#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/, once the AARs are copied to target/aar and
# target/aar-test: unpacks each AAR, puts its classes on the class path (a test dependency's on the
# tests' alone, through test-aar-classes), makes R for the app and every library with Debian's aapt,
# and tells Robolectric where the manifest and the resources are.
set -e
main=$(dirname "$(realpath "$0")")/src/main
mkdir -p classes test-aar-classes test-classes/com/android/tools generated-sources/r
res=()
pkgs=()
for aar in aar/*.aar aar-test/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case $aar in aar-test/*) out=test-aar-classes ;; *) out=classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ] && [ $out = classes ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$main/res" "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.teltera.vm\n' \
    "$main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
