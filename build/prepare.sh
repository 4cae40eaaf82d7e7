# Makes R and the resource package with Debian's aapt, puts the AAR classes on the class path and
# writes Robolectric's test config; run by the pom from the project root, $1 = framework-res.apk
set -e
shopt -s nullglob
# no stale app classes: Hilt skips the root (no Dagger component) if it sees last run's sentinel
rm -rf target/classes target/generated-sources/kapt target/generated-sources/kaptKotlin target/kaptStubs
A=target/aar; mkdir -p $A
for a in target/aars/*.aar; do d=$A/$(basename $a .aar); [ -d $d ] || unzip -qo $a -d $d; done
# Android 10 aapt reads none of these aapt2-era forms: rewrite them in the unpacked AAR res
find $A -path '*/res/values*' -name '*.xml' -exec sed -i -E -e 's#<id name=#<item type="id" name=#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' -e 's#<attr name="android:lStar" */>#<attr name="android_lStar" format="float"/>#g' {} +
find $A -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
S=""; P=""
for d in $A/*/; do
  if [ -s $d/R.txt ]; then
    if [ -d $d/res ]; then S="$S -S $d/res"; fi
    P="$P $(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -n1 | cut -d'"' -f2)"
  fi
done
# kapt sees src/main/java without the checked-in processor outputs (*_*.java); drop-twins.sh puts them back
rm -rf target/java && cp -r src/main/java target/java && find target/java -name '*_*.java' -delete
rm -rf target/r && mkdir -p target/r target/classes target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets -I "$1" -J target/r -F target/resources.ap_ --extra-packages $(echo $P | tr ' ' ':')
# R.java compiled once here: kapt, kotlinc and javac then read ~25 R classes instead of ~60 MB of source
javac -nowarn -encoding UTF-8 -d target/classes $(find target/r -name R.java)
for j in $A/*/classes.jar $A/*/libs/*.jar; do unzip -qo $j -d target/classes -x META-INF/MANIFEST.MF; done
C=target/test-classes/com/android/tools/test_config.properties
echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" > $C
echo "android_resource_apk=$PWD/target/resources.ap_" >> $C
