#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) with the build directory as $1. Unpacks the AARs that the
# dependency plugin copied, puts their classes where javac, kotlinc and surefire see them, and has
# Debian's aapt build R and the resource apk that Robolectric reads.
set -euo pipefail
out=$1
res=() packages=()

unpack() { # aar, folder for its classes
  local dir=$out/aar/$(basename "$1" .aar)
  rm -rf "$dir" && mkdir -p "$dir" "$2" && unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  echo "$dir"
}

for aar in "$out"/aars/*.aar; do
  dir=$(unpack "$aar" "$out/classes")
  if [ -d "$dir/res" ]; then
    # aapt1 knows only the long form of an id item.
    find "$dir/res" -name '*.xml' -exec sed -i 's#<id name=\("[^"]*"\) */>#<item type="id" name=\1/>#g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$out"/test-aars/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$out/test-classes" > /dev/null
done

mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  -J "$out/generated-sources/r" -F "$out/hufu-resources.ap_" \
  --custom-package com.zensarix.hufu --extra-packages "$(IFS=:; echo "${packages[*]}")"
