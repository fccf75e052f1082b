#!/bin/bash
# Unpacks the served AARs that target/aars holds, puts their classes into target/classes,
# and makes R.java and target/resources.ap_ with Debian's aapt (see shared build notes).
set -e
T=target; A=$T/aars; GEN=$T/generated-sources/r
mkdir -p $GEN $T/classes
RES=(); PKGS=()
for aar in $A/*.aar; do
  name=$(basename "$aar" .aar); name=${name%%-[0-9]*}; dir=$A/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ "$name" != monitor ] && [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
  fi
  [ "$name" = monitor ] && continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}"):$(cat build/r-packages.txt | grep -v '^#' | paste -sd:)
aapt package -f -m -J $GEN -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets --auto-add-overlay \
  --extra-packages "$EXTRA" -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
