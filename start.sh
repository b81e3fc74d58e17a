#!/usr/bin/env bash
# Builds the MIDlet and starts it from its JAD in MicroEmulator's window.
#   bash start.sh [--siemens] [STORAGE]
# STORAGE is the phone's storage folder (default: MicroEmulator's, ~/.microemulator/filesystem);
# each of its sub-folders is a root ("0:" gives 0:/). --siemens starts it as a Siemens phone.
set -e
cd "$(dirname "$0")"
jad=TangoPlayer.jad
db_root="root1:"
device=()
if [ "$1" = "--siemens" ]; then
  shift
  jad=TangoPlayer-Siemens.jad
  db_root="0:"
  # The Siemens file API stand-in is taken from the class path. MicroEmulator's MIDlet class
  # loader would then also define the JDK's generated reflection classes, which fails: keep the
  # JDK from generating them.
  JAVA_OPTS="$JAVA_OPTS -Dsun.reflect.inflationThreshold=2147483647"
  device=(--appclassloader delegating --device org/microemu/device/default/siemens.xml)
fi
home="$HOME"
if [ -n "$1" ]; then
  mkdir -p "$1"
  home="$PWD/target/home"
  mkdir -p "$home/.microemulator"
  ln -sfn "$(cd "$1" && pwd)" "$home/.microemulator/filesystem"
fi
storage="$home/.microemulator/filesystem"
# the folders the MIDlet reads and writes: its playlists and its database's folder
mkdir -p "$storage/0:/Sounds" "$storage/$db_root/misc"
mvn -q package -DskipTests
exec java $JAVA_OPTS -Duser.home="$home" -cp "target/TangoPlayer-stubs.jar:target/lib/*:src/main/device" \
  org.microemu.app.Main \
  --impl stubs.PhoneFileSystem "${device[@]}" "file://$PWD/target/$jad"
