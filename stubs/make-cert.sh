#!/usr/bin/env bash
# Makes the certificate for the store stand-in (stubs/src/stubs/StoreServer.java): a self-signed
# cert for the store's hosts (see app.store.TrustedSources), localhost and 127.0.0.1.
#
# usage: stubs/make-cert.sh KEYSTORE.p12 [TRUSTSTORE.p12]
#   KEYSTORE.p12    PKCS12 keystore with the key and cert (alias "store"); the server loads it.
#   TRUSTSTORE.p12  PKCS12 truststore with only the cert; clients use it via
#                   -Djavax.net.ssl.trustStore=... -Djavax.net.ssl.trustStorePassword=changeit
#                   (default: truststore.p12 next to the keystore)
# Both passwords are "changeit". A file that already exists is left as it is.
set -euo pipefail

if [[ $# -lt 1 || $# -gt 2 ]]; then
    echo "usage: $0 KEYSTORE.p12 [TRUSTSTORE.p12]" >&2
    exit 2
fi
keystore=$1
truststore=${2:-$(dirname "$keystore")/truststore.p12}
password=changeit
alias=store
san=dns:storefront.example,dns:medico.storefront.example,dns:drishya.storefront.example,dns:ganak.storefront.example,dns:localhost,ip:127.0.0.1

mkdir -p "$(dirname "$keystore")" "$(dirname "$truststore")"

if [[ -e $keystore ]]; then
    echo "keystore exists, kept: $keystore"
else
    keytool -genkeypair -noprompt -alias "$alias" -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=storefront.example, O=Store stand-in" -ext "san=$san" \
        -storetype PKCS12 -keystore "$keystore" -storepass "$password" -keypass "$password"
    echo "made keystore: $keystore"
fi

if [[ -e $truststore ]]; then
    echo "truststore exists, kept: $truststore"
else
    cert=$(mktemp)
    trap 'rm -f "$cert"' EXIT
    keytool -exportcert -rfc -alias "$alias" -keystore "$keystore" -storetype PKCS12 \
        -storepass "$password" -file "$cert"
    keytool -importcert -noprompt -alias "$alias" -file "$cert" \
        -storetype PKCS12 -keystore "$truststore" -storepass "$password"
    echo "made truststore: $truststore"
fi
