# Run by Maven on the AARs: unpacks their classes, links resources into target/hi.apk, compiles R, stubs/.
set -e
mkdir -p target/aar target/r
for aar; do
  d=target/aar/$(basename "$aar")
  unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  [ ! -d "$d/res" ] || res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -fm --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res --extra-packages "${pkgs#:}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/hi.apk -J target/r
javac -cp target/classes -d target/classes $(find target/r stubs -name '*.java')
