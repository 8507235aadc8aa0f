#!/bin/sh
# Points the code's host names at this machine for the stand-in servers (stubs/localserver):
#   target/stub-hosts     the names of stubs/localserver/hosts on one loopback address (for -Djdk.net.hosts.file);
#                         the address follows the checkout's path, so two checkouts can test at once
#   target/stub-tls.p12   a self-signed certificate for those names (server key and trust store)
# usage: tools/local-tls.sh <basedir> <target dir>
set -e
base=$1; out=$2
names=$(cat "$base/stubs/localserver/hosts")
sum=$(printf %s "$base" | cksum | cut -d' ' -f1)
ip="127.1.$((sum / 256 % 250 + 1)).$((sum % 250 + 1))"
mkdir -p "$out"
echo "$ip $names" | tr '\n' ' ' > "$out/stub-hosts"
echo >> "$out/stub-hosts"
if [ ! -f "$out/stub-tls.p12" ]; then
  san=$(for n in $names; do printf 'dns:%s,' "$n"; done)
  keytool -genkeypair -alias localserver -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localserver \
    -ext "SAN=${san%,}" -storetype PKCS12 -keystore "$out/stub-tls.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
fi
