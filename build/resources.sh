#!/usr/bin/env bash
# Resources of the app and of its AARs (run by the build at generate-sources):
#  - puts each unpacked AAR's classes.jar (and libs/*.jar) on the class path, in target/classes;
#  - runs Debian's aapt over src/main/res and the AARs' res/ to make ru.mw.R, the other R (and R2)
#    classes that the files import, the libraries' own R classes, and the resource package
#    (target/app.ap_) that Robolectric loads (target/classes/com/android/tools/test_config.properties).
set -euo pipefail
target=$1 rpkgs=$2 r2pkgs=${3:-}
base=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aar=$target/aar out=$target/aar-res gen=$target/generated-sources/r
mkdir -p "$target/classes" "$gen"
rm -rf "$out" "$aar" && mkdir -p "$out" "$aar"
for f in "$target"/aar-files/*.aar; do
  [ -f "$f" ] && unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$aar/$(basename "$f" .aar)" 2>/dev/null || true
done

libpkgs=() resdirs=()
for d in "$aar"/*/; do
  [ -d "$d" ] || continue
  name=$(basename "$d")
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$target/classes"
  done
  if [ -f "$d/AndroidManifest.xml" ]; then
    libpkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$out/$name"
    resdirs+=(-S "$out/$name")
  fi
done

rm -rf "$target/classes/META-INF/MANIFEST.MF" "$target/classes/META-INF/versions"

# Plain rewrites that aapt 10 needs in the libraries' res/: ids used before they are declared,
# no format on an android: attr, and each attr once in a declare-styleable.
if [ -n "$(ls -A "$out")" ]; then
  find "$out" -path '*/layout*/*.xml' -exec sed -i 's/="@id\//="@+id\//g' {} +
  find "$out" -path '*/values*/*.xml' -exec perl -0pi -e '
    s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/(<attr\b[^>]*?)\sformat="[^"]*"([^>]*?name="android:)/$1$2/g;
    s/(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\sformat="[^"]*"/$1/g;
    s{(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)}{
      my ($o, $b, $c) = ($1, $2, $3); my %seen;
      $b =~ s/(<attr\b[^>]*?name="([^"]*)"[^>]*?(?:\/>|>.*?<\/attr>))/$seen{$2}++ ? "" : $1/gse;
      "$o$b$c" }gse;' {} +
fi

pkgs=$rpkgs
for p in "${libpkgs[@]}"; do [ "$p" = ru.mw ] || pkgs="$pkgs:$p"; done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  -A "$base/src/main/assets" -I "$framework" -J "$gen" --extra-packages "$pkgs" -F "$target/app.ap_"

for p in $r2pkgs; do
  dir=$gen/${p//.//}
  sed 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=ru.mw
PROPS
