#!/usr/bin/env bash
# Resource step of a module's Maven build (generate-sources): unpacks the AARs that Maven copied
# to target/aars, puts their classes on the class path, links the module's resources with aapt v1
# (against Debian's framework-res.apk), writes the library R classes and Robolectric's
# test_config.properties, and makes the local server's hosts file and truststore.
# Usage: android-build.sh <module dir> <framework-res.apk>
set -euo pipefail
mod=$(cd "$1" && pwd)
framework=$2
t=$mod/target
manifest=$mod/src/main/AndroidManifest.xml
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)

rm -rf "$t/aar" "$t/generated-sources/r" "$t/res-fixed"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes" "$t/res-fixed"

# 1. unpack every AAR; its jars go to classes (main) or test-classes (test only)
res_args=()
extra=()
for scope in main test; do
    [ -d "$t/aars/$scope" ] || continue
    dest=$t/classes; [ $scope = test ] && dest=$t/test-classes
    while IFS= read -r aar; do
        rel=${aar#"$t/aars/$scope/"}
        [ $scope = test ] && [ -f "$t/aars/main/$rel" ] && continue
        name=$(echo "$rel" | sed 's|/|_|g; s|\.aar$||')
        d=$t/aar/$name
        mkdir -p "$d"
        unzip -q -o "$aar" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
        done
        [ $scope = test ] && continue
        # library resources, rewritten for aapt v1; aar-res/<artifact> of the module replaces them
        artifact=$(basename "$(dirname "$(dirname "$rel")")")
        if [ -d "$mod/aar-res/$artifact" ]; then
            res_args+=(-S "$mod/aar-res/$artifact")
        elif [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            python3 "$(dirname "$0")/fix-aar-res.py" "$d/res"
            res_args+=(-S "$d/res")
        fi
        # a library whose classes read their own R needs it generated
        if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
            lp=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
            lpath=${lp//.//}
            if [ -f "$d/classes.jar" ] && { unzip -p "$d/classes.jar" 2>/dev/null || true; } | grep -aq "$lpath/R\\$"; then
                extra+=("$lp")
            fi
        fi
    done < <(find "$t/aars/$scope" -name '*.aar' | sort)
done

# the module's stand-ins bring their own resources and R packages, as their libraries do
stubs=$mod/../stubs/$(basename "$mod")
[ -d "$stubs/res" ] && res_args=(-S "$stubs/res" "${res_args[@]}")
[ -f "$stubs/r-packages" ] && extra+=($(cat "$stubs/r-packages"))

# 2. every @+id of all resource dirs, declared up front (aapt v1 can't forward-reference them)
python3 "$(dirname "$0")/fix-aar-res.py" --ids "$t/res-fixed/values/ids.xml" "$mod/src/main/res" \
    $(printf '%s\n' "${res_args[@]}" | grep -v '^-S$')

assets=()
[ -d "$mod/src/main/assets" ] && assets=(-A "$mod/src/main/assets")
extra_pkgs=$({ printf "%s\n" "${extra[@]}" | sort -u | grep -v "^$pkg$" || true; } | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" -S "$mod/src/main/res" -S "$t/res-fixed" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    ${extra_pkgs:+--extra-packages "$extra_pkgs"}

# the module's own R.java is committed; aapt's copy is not compiled where it exists
own=$t/generated-sources/r/${pkg//.//}/R.java
[ -f "$mod/src/main/java/${pkg//.//}/R.java" ] && rm -f "$own"

# 3. Robolectric reads the linked resources from the test class path
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$manifest
android_merged_assets=$mod/src/main/assets
android_custom_package=$pkg
EOF

# 4. the hosts the code calls point at this machine, where the stand-in server answers (one
#    certificate for all modules, in the root's target)
net=$mod/../target/net
mkdir -p "$net"
hosts="api.prod.bussgeldrechner.org app.bussgeldkatalog.org stats.example apps.example stats.fine-check.example"
echo "127.0.0.1 $hosts" > "$net/hosts"
if [ ! -f "$net/server.p12" ]; then
    san=$(printf 'dns:%s,' $hosts); san=${san%,}
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
        -ext "SAN=$san" -storetype PKCS12 -keystore "$net/server.p12" -storepass changeit -noprompt >/dev/null
    keytool -exportcert -alias server -keystore "$net/server.p12" -storepass changeit -rfc -file "$net/server.pem" >/dev/null
    keytool -importcert -alias server -file "$net/server.pem" -keystore "$net/truststore.jks" \
        -storetype JKS -storepass changeit -noprompt >/dev/null
fi
