#!/usr/bin/env bash
# Android resources for the Maven build: run by exec-maven-plugin at generate-sources.
# The AARs that maven-dependency-plugin copies to target/aar are unpacked there; each gives its
# classes.jar (merged into target/classes, since Maven puts no AAR on a class path) and its res.
# Debian's aapt links them with src/main/res into R.java for com.dratetix.driver and
# com.dratetix.dirver (same ids) and into the resources apk that Robolectric reads through
# com/android/tools/test_config.properties; each library gets an R of its own symbols (its R.txt)
# with the linked ids, as the Android build gives libraries.
set -euo pipefail
target=$(cd "$1" && pwd)
base=$(cd "$target/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
rm -rf "$gen" "$target/r-txt" "$target/support-res"
mkdir -p "$target/classes/com/android/tools" "$gen" "$target/r-txt" "$target/support-res"

res=(-S "$base/src/main/res")
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}/
  if [ ! "$dir" -nt "$aar" ]; then
    rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
    # aapt (v1) reads an id declaration only in its <item type="id"> form.
    find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
  fi
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -n 1)
  [ -s "$dir"R.txt ] && cat "$dir"R.txt >> "$target/r-txt/$pkg"
  # androidx 1.x res is a superset of its support 28 twin, whose attrs aapt rejects as redefined:
  # both families' R classes take the androidx ones, except the twin's layouts that name its own
  # family's widgets: they are linked as support_<name>, and the twin's R points at those.
  twin=$(basename "$dir" | sed -n 's/^com.android.support.appcompat-v7-.*/androidx.appcompat.appcompat-1/p
    s/^com.android.support.support-compat-.*/androidx.core.core-1/p')
  if [ -n "$twin" ] && compgen -G "$target/aar/$twin*.aar" > /dev/null; then
    files=$(grep -l 'android\.support\.' "$dir"res/layout*/*.xml || true)
    own=$(for file in $files; do basename "$file" .xml; done | sort -u)
    for file in $files; do
      folder=$target/support-res/$(basename "$(dirname "$file")"); mkdir -p "$folder"
      sed "$(for name in $own; do echo "s|@layout/$name\"|@layout/support_$name\"|g"; done)" "$file" > "$folder/support_$(basename "$file")"
    done
    [ -n "$own" ] && echo "$own" | sed 's/^/layout /' >> "$target/r-txt/$pkg.support"
    continue
  fi
  [ -d "$dir"res ] && [ -n "$(ls -A "$dir"res)" ] && res+=(-S "$dir"res)
done
[ -n "$(ls -A "$target/support-res")" ] && res+=(-S "$target/support-res")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$framework" \
  --extra-packages com.dratetix.dirver --output-text-symbols "$target" \
  -J "$gen" -F "$target/resources.ap_"

for symbols in "$target"/r-txt/*; do
  pkg=$(basename "$symbols")
  [ "${pkg%.support}" != "$pkg" ] && continue
  mkdir -p "$gen/${pkg//.//}"
  sort -u "$symbols" | awk -v pkg="$pkg" -v own="$(cat "$symbols.support" 2> /dev/null)" '
    BEGIN { n = split(own, list, "\n"); for (i = 1; i <= n; i++) twin[list[i]] }
    NR == FNR { key = $2 " " $3; type[key] = $1; $1 = $2 = $3 = ""; value[key] = substr($0, 4); next }
    ($2 " " $3) in twin { value[$2 " " $3] = value[$2 " support_" $3] }
    ($2 " " $3) in value && !seen[$2 " " $3]++ { key = $2 " " $3
      fields[$2] = fields[$2] "    public static " type[key] " " $3 " = " value[key] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (c in fields) printf "  public static final class %s {\n%s  }\n", c, fields[c]
          print "}" }' "$target/R.txt" - > "$gen/${pkg//.//}/R.java"
done

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dratetix.driver
PROPS
