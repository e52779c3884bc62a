#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that copy-dependencies left in target/aars,
# puts their classes on the class paths, links the app's and the libraries' res with Debian's aapt
# into target/resources.ap_ (for Robolectric) and writes R for the app and for every library
# package, with the ids aapt gave, to target/generated-sources/r.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

res_args=()
for kind in main test; do
  classes=$T/classes; [ "$kind" = test ] && classes=$T/test-classes
  for aar in "$T/aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes"
    [ "$kind" = main ] && [ -d "$d/res" ] || continue
    # aapt 1 (API 29) can't read some newer forms in library res: normalise these copies.
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">(-?[0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
      -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  done
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --output-text-symbols "$T"

# One R per library package: the symbols of its R.txt, with the values from the app's R.txt.
for d in "$T"/aar/*/; do
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ "$pkg" = com.beltelor.android ] && continue
  out=$T/generated-sources/r/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  [ -f "$out.txt" ] && cat "$d/R.txt" >> "$out.txt" || cp "$d/R.txt" "$out.txt"
done
find "$T/generated-sources/r" -name R.java.txt | while read -r txt; do
  pkg=$(dirname "${txt#$T/generated-sources/r/}"); pkg=${pkg//\//.}
  sort -u "$txt" | awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]* [^ ]* [^ ]* /, "", v); val[$1 " " $2 " " $3] = v; next }
    { key = $1 " " $2 " " $3; if (!(key in val)) next
      if (!($2 in body)) types[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[key] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (i = 1; i <= n; i++) print "  public static final class " types[i] " {\n" body[types[i]] "  }"
          print "}" }' "$T/R.txt" - > "${txt%.txt}"
  rm "$txt"
done
