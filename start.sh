#!/usr/bin/env bash
# Starts the app under Robolectric: bash start.sh [activity class | router URI] [step ...]
# steps: tap=<id name>  type=<id name>:<text>  sms=<phone>  back  wait=<ms>  open=<activity class | router URI>
set -e
cd "$(dirname "$0")"
mkdir -p target
printf '%s\n' "$@" > target/start-args.txt
mvn -q -Pstart test
