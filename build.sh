#!/bin/bash
# Links the resources at R.java's ids into target/app.ap_ and checks it.
set -e
command -v aapt2 >/dev/null || { apt-get update; apt-get install -y aapt; }
mvn -q compile
awk '/class/{t=$5}/ int /{n=$4;if(t=="style")gsub("_",".",n);print "com.sydano.app:"t"/"n" = "substr($6,1,10)}' src/main/java/com/sydano/app/R.java >target/ids
v=14-robolectric-10818077
aapt2 compile --dir src/main/res -o target/res.zip
aapt2 link -I ~/.m2/repository/org/robolectric/android-all/$v/android-all-$v.jar --manifest src/main/AndroidManifest.xml --stable-ids target/ids -o target/app.ap_ target/res.zip
aapt2 dump resources target/app.ap_ | awk '$1=="resource"{print "com.sydano.app:"$3" = "$2}' | sort | diff - <(sort target/ids)
m=$(aapt2 dump xmltree target/app.ap_ --file AndroidManifest.xml 2>/dev/null)
for a in label icon theme networkSecurityConfig dataExtractionRules; do
  grep -q ":$a(.*=@0x7f" <<<"$m" || { echo "application lacks $a"; exit 1; }
done
