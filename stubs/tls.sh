#!/bin/sh
# The stub's TLS certificate, made at build time (generate-test-resources) with the JDK's keytool:
# $1/server.p12 holds the key and a self-signed certificate for the stub's three host names
# (SAN api/login/analytics.peldera.test), $1/trust.p12 holds the certificate alone: the JVM trusts
# it through -Djavax.net.ssl.trustStore. Nothing here is committed; an existing pair is kept.
set -eu
DIR=$1; PASS=changeit
[ -f "$DIR/server.p12" ] && [ -f "$DIR/trust.p12" ] && exit 0
mkdir -p "$DIR"; rm -f "$DIR/server.p12" "$DIR/trust.p12" "$DIR/stub.crt"
keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.peldera.test" -ext "SAN=dns:api.peldera.test,dns:login.peldera.test,dns:analytics.peldera.test" \
  -storetype PKCS12 -keystore "$DIR/server.p12" -storepass "$PASS" -keypass "$PASS" >/dev/null 2>&1
keytool -exportcert -rfc -noprompt -alias stub -keystore "$DIR/server.p12" -storepass "$PASS" -file "$DIR/stub.crt" >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file "$DIR/stub.crt" -storetype PKCS12 -keystore "$DIR/trust.p12" -storepass "$PASS" >/dev/null 2>&1
