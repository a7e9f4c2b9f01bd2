#!/bin/bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes on the class path
# (target/classes) and has aapt make R for the app and for every library package.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
# the R packages the code imports itself, beside the AARs' packages
res=(-S src/main/res) pkgs=(br.com.bravono com.pelvinex.checkout com.cydaza.hermes)
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d $t/classes -x 'META-INF/*' || [ $? -eq 11 ]; }; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
