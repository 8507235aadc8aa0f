#!/bin/sh
# One-time setup of the Debian packages the Maven build runs (as root, or with sudo):
#   aapt                  Android Asset Packaging Tool 1 (Debian's, Android 10)
#   android-framework-res framework-res.apk (Android 10), aapt's -I
#   python3               runs tools/android_res.py
# The JDK (javac, javap) and Maven are expected to be there already.
set -e
apt-get update -q
DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends aapt android-framework-res python3
