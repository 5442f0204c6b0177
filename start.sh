#!/usr/bin/env bash
# Starts the app under Robolectric: bash start.sh [activity class | router URI | link] [step ...]
# steps: tap=<id name>[:<n>]  type=<id name>:<text>  sms=<phone>  scroll=<id name>[:<n>]:<dy>  voice=<WAV file>  picture=<image file>  allow  deny  log=<tag>  back  wait=<ms>  open=<activity class | router URI | link>
set -e
cd "$(dirname "$0")"
mkdir -p target
printf '%s\n' "$@" > target/start-args.txt
mvn -q -Pstart test
