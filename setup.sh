#!/usr/bin/env bash
# Installs the Debian tools the build needs and starts the portmapper that the IMP stand-in registers with.
set -e
if ! command -v aidl >/dev/null || ! command -v aapt >/dev/null || ! command -v rpcbind >/dev/null \
   || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aidl aapt android-framework-res rpcbind unzip >/dev/null
fi
if ! rpcinfo -p 127.0.0.1 >/dev/null 2>&1; then
  rpcbind -w
fi
