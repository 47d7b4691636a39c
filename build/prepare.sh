#!/usr/bin/env bash
# Build step run by Maven (maven-antrun-plugin) before compiling: converts the support-library AARs to androidx,
# unpacks every AAR's classes onto the class path and its resources for aapt, and makes R and target/resources.ap_.
set -euo pipefail
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/r-tmp

paths() { tr ':' '\n' < "$1"; echo; }

# 1. jetify the mosby3 and SmartRefreshLayout artifacts (once)
jetify_args=()
while read -r f; do
  [ -n "$f" ] || continue
  out=$T/jetified/$(basename "$f")
  [ -f "$out" ] || jetify_args+=("$f" "$out")
done < <(paths $T/jetify.txt)
if [ ${#jetify_args[@]} -gt 0 ]; then
  java -cp "$JETIFIER_CP" build/Jetify.java "${jetify_args[@]}"
fi
jetified() { local j=$T/jetified/$(basename "$1"); if [ -f "$j" ]; then echo "$j"; else echo "$1"; fi; }

# 2. unpack the AARs: classes to the class path, resources (fixed for aapt v1) kept for aapt
res_args=()
packages=()
unpack() { # aar, classes dir
  local aar; aar=$(jetified "$1")
  local d=$T/aar/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
        -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ "$2" = "$T/classes" ]; then
    res_args+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  fi
}
while read -r f; do [ -n "$f" ] && unpack "$f" $T/classes; done < <(paths $T/aars.txt)
while read -r f; do [ -n "$f" ] && unpack "$f" $T/test-classes; done < <(paths $T/test-aars.txt)
while read -r f; do
  case "$f" in *.jar) j=$(jetified "$f"); [ -f "$T/jar-$(basename "$j").done" ] || { unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; touch "$T/jar-$(basename "$j").done"; } ;; esac
done < <(paths $T/jetify.txt)

# 3. aapt: R classes for the app and every library with resources, and the resource APK for Robolectric
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf $T/r-tmp && mkdir -p $T/r-tmp
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK_RES" \
  --custom-package com.lorrivo.wnccc --extra-packages "$extra" -J $T/r-tmp -F $T/resources.ap_
(cd $T/r-tmp && find . -name R.java) | while read -r r; do
  mkdir -p "$(dirname "$T/generated-sources/r/$r")"
  cmp -s "$T/r-tmp/$r" "$T/generated-sources/r/$r" || cp "$T/r-tmp/$r" "$T/generated-sources/r/$r"
done
