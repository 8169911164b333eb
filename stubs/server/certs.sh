#!/usr/bin/env bash
# Replacement server for the tests and the start command (not the real service): makes its TLS
# material. Usage: certs.sh OUTDIR
#   OUTDIR/server.p12  key + self-signed certificate naming every host in stubs/hosts (+ localhost,
#                      127.0.0.1); the server reads it (-Dstub.keystore, password changeit)
#   OUTDIR/server.pem  the certificate (e.g. curl --cacert)
#   OUTDIR/trust.p12   trust store holding the certificate, for -Djavax.net.ssl.trustStore
# Does nothing when OUTDIR/server.p12 already exists.
set -euo pipefail
out=${1:?usage: certs.sh OUTDIR}
hosts=$(dirname "$0")/../hosts
[ -f "$out/server.p12" ] && exit 0
mkdir -p "$out"
san=$( { awk '$1 !~ /^#/ { for (i = 2; i <= NF; i++) print $i }' "$hosts"; echo localhost; } \
  | awk '!seen[$0]++ { printf "dns:%s,", $0 }')ip:127.0.0.1
rm -f "$out/trust.p12" "$out/server.pem"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=stub-server" -ext "SAN=$san" \
  -keystore "$out/server.p12.tmp" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
keytool -exportcert -rfc -alias stub -keystore "$out/server.p12.tmp" -storepass changeit -file "$out/server.pem" >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file "$out/server.pem" \
  -keystore "$out/trust.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
mv "$out/server.p12.tmp" "$out/server.p12"
