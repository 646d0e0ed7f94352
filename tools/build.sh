#!/usr/bin/env bash
# The Android steps Maven cannot do (called by maven-antrun-plugin in generate-sources):
# unzip the AARs onto the class paths (jetifying jars built on the old support library), make the
# R classes with Debian's aapt, and write Robolectric's test config. Each step is skipped when its
# inputs did not change.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-$PWD/target}
U=$T/aar-unpacked
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: main ones into target/classes, the test-only ones (brought by Robolectric) into target/test-classes.
aar_stamp=$(cd "$T/aars" && ls -l main test | md5sum)
if [ "$(cat "$T/aars.stamp" 2>/dev/null)" != "$aar_stamp" ]; then
    rm -rf "$U"
    mkdir -p "$U" "$T/classes" "$T/test-classes"
    for aar in "$T"/aars/test/*.aar; do
        name=$(basename "$aar" .aar)
        dest=$T/test-classes
        [ -f "$T/aars/main/$name.aar" ] && dest=$T/classes
        mkdir -p "$U/$name"
        unzip -qo "$aar" -d "$U/$name"
        for jar in "$U/$name"/classes.jar "$U/$name"/libs/*.jar; do
            [ -f "$jar" ] || continue
            # A jar that uses support-library types it does not define itself is rewritten to androidx.
            used=$(unzip -p "$jar" '*.class' | grep -aoE 'android/support/[A-Za-z0-9_/$]+' | sort -u || true)
            defined=$(unzip -Z1 "$jar" | grep -E '^android/support/.*\.class$' | sed 's/\.class$//' | sort -u || true)
            if [ -n "$(comm -23 <(echo "$used" | grep . || true) <(echo "$defined"))" ]; then
                java -cp "$JETIFIER_CP" tools/Jetify.java "$jar" "$jar.jetified"
                mv "$jar.jetified" "$jar"
            fi
            unzip -qo "$jar" -d "$dest"
        done
        # aapt v1 rejects three forms that aapt2 accepts: rewrite them in the unzipped copies.
        if [ -d "$U/$name/res" ]; then
            find "$U/$name/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
            find "$U/$name/res" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' \) -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    done
    echo "$aar_stamp" > "$T/aars.stamp"
fi

# 2. R classes: one table for the app, its libraries and every AAR, so an id has one value in every R.
res_stamp=$( (find src/main/res src/main/AndroidManifest.xml tools/build.sh -type f -print0 | sort -z | xargs -0 md5sum; cat "$T/aars.stamp") | md5sum)
if [ "$(cat "$T/r.stamp" 2>/dev/null)" != "$res_stamp" ]; then
    packages=com.brivatix.chaoaicai.common:com.brivatix.chaoaicai.updateapp:com.brivatix.chaoaicai.view
    res_args=()
    for m in "$U"/*/AndroidManifest.xml; do
        d=$(dirname "$m")
        [ -d "$d/res" ] || continue
        [ -f "$T/aars/main/$(basename "$d").aar" ] || continue
        res_args+=(-S "$d/res")
        packages=$packages:$(grep -oE 'package="[^"]+"' "$m" | head -1 | cut -d'"' -f2)
    done
    rm -rf "$T/generated-sources/r"
    mkdir -p "$T/generated-sources/r"
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
        -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$packages" -F "$T/app.ap_"
    # aapt writes long javadoc into R (about 40 MB): strip it.
    find "$T/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/##gs' {} +
    echo "$res_stamp" > "$T/r.stamp"
fi

# 3. Robolectric's test config.
mkdir -p "$T/test-classes/com/android/tools" "$T/tmp"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.obvalin.hexue
CONF
