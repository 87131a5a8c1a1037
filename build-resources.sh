#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml), after the dependency plugin has listed the AARs in
# target/aar-main.txt and target/aar-all.txt. Maven puts no AAR on a class path, so this unpacks
# their classes into target/classes (test AARs into target/test-classes), compiles their resources
# and the app's with Debian's aapt2, and links them against the framework into target/resources.ap_
# for Robolectric. The libraries' R classes go to target/generated-sources/r; the app's own R.java
# is the checked-in one, whose ids res/values/public.xml pins.
set -euo pipefail
target=target
work=$target/aar
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes"

links=()
packages=()

# Unpacks one AAR ($1) with its classes into $2.
unpack() {
    local dir="$work/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    [ -d "$dir/res" ] || return 0
    # The framework here is API 29: resources for newer versions can't be linked against it.
    for qualified in "$dir"/res/*-v[0-9]*; do
        [ -d "$qualified" ] && [ "${qualified##*-v}" -gt 29 ] && rm -rf "$qualified"
    done
    if [ -n "$(find "$dir/res" -type f)" ]; then
        aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
        links+=(-R "$dir/res.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}

IFS=: read -r -a main_aars < "$target/aar-main.txt" || true
IFS=: read -r -a all_aars < "$target/aar-all.txt" || true
for aar in "${main_aars[@]}"; do
    unpack "$aar" "$target/classes"
done
for aar in "${all_aars[@]}"; do
    case ":${main_aars[*]}:" in
        *"$aar"*) ;;
        *) unpack "$aar" "$target/test-classes" ;;
    esac
done

aapt2 compile --dir src/main/res -o "$work/app.zip"
aapt2 link -o "$target/resources.ap_" -I "$framework" --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay --no-version-vectors --java "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" "${links[@]}" -R "$work/app.zip"
rm -f "$gen/com/ixbetia/arsipdigital/R.java"
