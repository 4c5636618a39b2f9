#!/bin/sh
# Run by Maven in generate-sources, after dependency:copy-dependencies has put every AAR
# (compile, runtime and test scope, transitive ones included) into target/aar-files.
#  1. unpack each AAR; unzip its classes.jar (and libs/*.jar) into target/classes,
#     which javac and surefire both have on their class path
#  2. aapt: R.java (final ids) for the app and for every library package, and
#     target/resources.ap_ (resources.arsc + binary XML + assets) for Robolectric
#  3. the JNI library, built for the host, into target/native; its URLs point at STUB_URL
set -e
JAVA_HOME=${1:?usage: build-android.sh JAVA_HOME STUB_URL}
STUB_URL=${2:?usage: build-android.sh JAVA_HOME STUB_URL}
T=target
rm -rf $T/aar
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/native
RES= PKGS=
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then
    # aapt (v1) does not know aapt2's shorthand <id name="x"/>
    grep -rlE '<id name=' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]*)"[ ]*/>#<item type="id" name="\1"/>#g'
    RES="$RES -S $d/res"
  fi
  # a non-empty R.txt means the library's code reads its own R class
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  fi
done
rm -rf $T/classes/META-INF
ASSETS=
if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $RES $ASSETS \
  --extra-packages "${PKGS#:}" \
  -J $T/generated-sources/r \
  -F $T/resources.ap_
g++ -shared -fPIC -O2 -DSTUB_URL="\"$STUB_URL\"" -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  -o $T/native/libnative-lib.so src/main/cpp/native-lib.cpp
