#!/usr/bin/env bash
# Compiles R.java, links the resources under R's ids and checks that each id finds its resource.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target && mkdir -p target/classes
javac -d target/classes src/main/java/com/sellerex/books32818/R.java
awk '/class [a-z]+ /{t=$5} /static int/{printf "com.sellerex.books32818:%s/%s = 0x%08x\n", t, $4, $6}' src/main/java/com/sellerex/books32818/R.java > target/ids.txt
aapt2 compile --dir src/main/res -o target/res.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    --stable-ids target/ids.txt -o target/app.apk target/res.zip
aapt2 dump resources target/app.apk > target/dump.txt
passed=0 failed=0
while read -r name _ id; do
    if grep -q "resource $id ${name#*:}\b" target/dump.txt; then passed=$((passed + 1)); else failed=$((failed + 1)); echo "missing: $name $id"; fi
done < target/ids.txt
echo "$passed passed, $failed failed"
[ "$failed" -eq 0 ]
