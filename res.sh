# Called by Maven (generate-sources) after dependency:copy-dependencies put the AARs in target/dependency.
# Puts every AAR's classes.jar into target/classes, makes R classes and target/resources.ap_ with aapt v1.
set -e
cd target
rm -rf aar gen
mkdir -p aar gen classes
S= P=
for f in dependency/*.aar; do
  d=aar/$(basename $f .aar)
  unzip -qo $f -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  [ ! -d $d/res ] || { S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; }
done
# aapt v1 knows no <macro>, <id>, % in <dimen>, format on android: attrs, forward @id refs; API 29 has no lStar
sed -n 's#.*<macro name="\([^"]*\)">\(.*\)</macro>#s|@macro/\1\\b|\2|g#p' aar/*/res/values/values.xml > m.sed
grep -rlE '%</dimen>|="@id/|<macro |@macro/|<id |android:lStar"|<attr format="[^"]*" name="android:' aar | xargs -r sed -i -f m.sed -e '
s#<attr name="android:lStar"/>##;s/="@id\//="@+id\//g;/<macro /d;s/<id name=/<item type="id" name=/
s#<dimen \(name="[^"]*"\)>\([^<]*%\)</dimen>#<item type="dimen" \1>\2</item>#;s/<attr format="[^"]*" name="android:/<attr name="android:/g'
rm -rf aar/*/res/*-v3[1-9]*
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_ --extra-packages ${P#:}
# androidx.core reads R.styleable.ColorStateListItem_android_lStar: alias it to the app-namespace lStar index
sed -i 's/\(int ColorStateListItem_lStar = \([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar = \2;/' $(find gen -name R.java)
javac -nowarn -d classes $(find gen -name R.java)
