#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that copy-dependencies put under
# target/aars (classes into target/classes, test-only ones into target/test-classes), makes their
# resources readable by Debian's aapt, packs all resources and assets into target/resources.ap_,
# writes the R classes and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP=com.ch.chess
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r

resdirs=()
packages=(org.litepal)
for aar in $T/aars/*.aar $T/test-aars/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out=$T/aar/$name
    [ -d "$out" ] && continue
    mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    dest=$T/classes
    [[ $aar == $T/test-aars/* ]] && dest=$T/test-classes
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qq -o "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || true
    done
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
        # aapt v1 reads neither <id name=""/> nor format= on android: attrs in a declare-styleable
        find "$out/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
        resdirs+=(-S "$out/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ -d "$out/res" ] && packages+=("$pkg")
done

# ids that library layouts name before they are declared
mkdir -p $T/aar/ids/values
{
    echo '<resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_]+' $T/aar/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u |
        sed 's#.*#<item type="id" name="&"/>#'
    echo '</resources>'
} > $T/aar/ids/values/ids.xml

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
    "${resdirs[@]}" -S $T/aar/ids -A src/main/assets -I $FRAMEWORK \
    -J $T/generated-sources/r -F $T/resources.ap_

# the app's R keeps constant ids; each library package gets an R whose classes extend the app's
rfile=$T/generated-sources/r/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$rfile"
classes=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$rfile")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$pkg" = "$APP" ] && continue
    dir=$T/generated-sources/r/${pkg//.//}
    mkdir -p "$dir"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for c in $classes; do echo "    public static final class $c extends $APP.R.$c {}"; done
        echo "}"
    } > "$dir/R.java"
done

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
PROPS
