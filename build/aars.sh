#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): unpacks the .aar libraries that
# maven-dependency-plugin copied to target/aars, puts their classes into target/classes (on the
# compile and test classpath), and compiles the app's resources with theirs using Debian's aapt
# into the R classes (target/generated-sources/r) and the resource apk that Robolectric reads.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
out=$target/aar
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  dir=$out/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
  done
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
  [ -d "$dir/res" ] || continue
  # aapt1 reads neither API 30+ folders nor these aapt2 forms; each is rewritten to its older form.
  find "$dir/res" -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
  find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e '
    s#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
    s#^.*<attr name="android:lStar"\s*/>.*\n##mg;
    s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g;
    s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="$1"#g;
    s#<dimen name="([^"]*)">([^<]*%)</dimen>#<item type="dimen" format="fraction" name="$1">$2</item>#g;
  ' {} +
  macros=$(find "$dir/res" -path '*/values*/*.xml' -exec perl -0ne 'print "$1\t$2\n" while /<macro name="([^"]*)">([^<]*)<\/macro>/g' {} +)
  if [ -n "$macros" ]; then
    printf '%s\n' "$macros" > "$dir/macros.tsv"
    find "$dir/res" -name '*.xml' -exec perl -0pi -e '
      BEGIN { local $/ = "\n"; open(M, "<", "'"$dir"'/macros.tsv"); while (<M>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v; } }
      s#^.*<macro name=.*</macro>.*\n##mg;
      s#\@macro/([\w.]+)#$m{$1}#g;
    ' {} +
  fi
  find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$dir/res")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# android:lStar (API 31) was dropped above; core reads its styleable index, which the app attr lStar
# of the same styleable stands for.
find "$target/generated-sources/r" -name R.java -exec perl -pi -e \
  's/^(\s*public static (?:final )?int ColorStateListItem_)lStar( = \d+;)$/$1lStar$2\n$1android_lStar$2/' {} +
