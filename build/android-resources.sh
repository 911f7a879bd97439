#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run in generate-sources:
# puts the classes of every AAR (copied to target/aar/<scope>/ by maven-dependency-plugin)
# on the class paths, links src/main/res with the AARs' res/ through Debian's aapt into R
# sources and target/resources.ap_ (loaded by Robolectric), and builds the empty native
# library that stands for the MSA OAID library.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-unpacked $t/generated-sources/r $t/assets
mkdir -p $t/aar-unpacked $t/classes $t/test-classes $t/generated-sources/r $t/native
res_args=()
packages=(com.special.integration)
for scope in compile runtime test; do
  [ -d $t/aar/$scope ] || continue
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  for aar in $t/aar/$scope/*.aar; do
    dir=$t/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    if [ $scope != test ] && [ -d "$dir/res" ]; then
      # aapt v1 reads no aapt2-style <id name="x"/> inside values files.
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
for out in $t/classes $t/test-classes; do
  rm -rf $out/module-info.class $out/META-INF/versions $out/META-INF/MANIFEST.MF
done
# aapt v1 takes only ASCII asset names; Robolectric reads the rest from src/main/assets itself.
mkdir -p $t/assets
find src/main/assets -maxdepth 1 -type f -name '*' | LC_ALL=C grep -v '[^ -~]' | xargs -r cp -t $t/assets
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A $t/assets \
  -I "$framework_res" -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
gcc -shared -o $t/native/libmsaoaidsec.so -x c /dev/null
