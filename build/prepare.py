#!/usr/bin/env python3
"""Runs before compiling (Maven's generate-sources phase, from the project's root).

1. Sources: copies into target/src the first-commit files that parts/*.txt list (paths or Ant
   patterns relative to src/main/java) and every file under src/main/java that the first commit
   did not hold; writes target/included-sources.txt (the first-commit files compiled).
2. AARs (target/aars, copied there by Maven): their classes.jar and libs/*.jar are unpacked into
   target/classes, their res/ and assets/ are kept for aapt.
3. aapt: makes R (the app's and the libraries' packages) in target/generated-sources/r and the
   resource package target/resources.ap_, and writes the test_config.properties that tells
   Robolectric where they are.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

SRC = "src/main/java"
T = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def ant_regex(pattern):
    pattern = pattern.strip().lstrip("/")
    if pattern.endswith("/"):
        pattern += "**"
    out = ""
    i = 0
    while i < len(pattern):
        if pattern.startswith("**/", i):
            out += "(?:.*/)?"
            i += 3
        elif pattern.startswith("**", i):
            out += ".*"
            i += 2
        elif pattern[i] == "*":
            out += "[^/]*"
            i += 1
        elif pattern[i] == "?":
            out += "[^/]"
            i += 1
        else:
            out += re.escape(pattern[i])
            i += 1
    return re.compile(out + r"\Z")


def first_commit_files():
    try:
        root = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], capture_output=True,
                              text=True, check=True).stdout.split()[-1]
        names = subprocess.run(["git", "ls-tree", "-r", "--name-only", root, SRC + "/"],
                               capture_output=True, text=True, check=True).stdout.split("\n")
        return {n[len(SRC) + 1:] for n in names if n}
    except (subprocess.CalledProcessError, IndexError, FileNotFoundError):
        sys.exit("prepare.py: git history is needed to tell the first commit's files from new ones")


def select_sources():
    first = first_commit_files()
    patterns = []
    for listing in sorted(glob.glob("parts/*.txt")):
        for line in open(listing, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if line:
                patterns.append(ant_regex(line))
    chosen, included = set(), []
    for dirpath, _, files in os.walk(SRC):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), SRC).replace(os.sep, "/")
            if not rel.endswith((".java", ".kt")):
                continue
            if rel not in first:
                chosen.add(rel)
            elif any(p.match(rel) for p in patterns):
                chosen.add(rel)
                included.append(SRC + "/" + rel)
    out = os.path.join(T, "src")
    for dirpath, _, files in os.walk(out):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), out).replace(os.sep, "/")
            if rel not in chosen:
                os.remove(os.path.join(dirpath, name))
    for rel in chosen:
        src, dst = os.path.join(SRC, rel), os.path.join(out, rel)
        if os.path.exists(dst) and os.path.getmtime(dst) == os.path.getmtime(src) \
                and os.path.getsize(dst) == os.path.getsize(src):
            continue
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(src, dst)
    with open(os.path.join(T, "included-sources.txt"), "w") as f:
        f.write("".join(p + "\n" for p in sorted(included)))
    print(f"prepare.py: {len(included)} first-commit files listed, {len(chosen) - len(included)} new")


def unpack_aars():
    """Returns (res dirs, asset dirs, packages) of the AARs."""
    res, assets, packages = [], [], []
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    current = {os.path.basename(a)[:-4] for a in glob.glob(os.path.join(T, "aars", "*.aar"))}
    for old in glob.glob(os.path.join(T, "aar", "*")):
        if os.path.basename(old) not in current:
            shutil.rmtree(old)
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(T, "aar", name)
        stamp = os.path.join(dest, ".unpacked")
        if not os.path.exists(stamp) or not os.path.exists(os.path.join(classes, ".aars-v2-" + name)):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            # Kotlin finds a library's top-level functions through its .kotlin_module
                            if not entry.startswith("META-INF/") or entry.startswith("META-INF/services/") \
                                    or entry.endswith(".kotlin_module"):
                                z.extract(entry, classes)
            open(stamp, "w").close()
            open(os.path.join(classes, ".aars-v2-" + name), "w").close()
        if os.path.isdir(os.path.join(dest, "res")):
            res.append(os.path.join(dest, "res"))
        if os.path.isdir(os.path.join(dest, "assets")):
            assets.append(os.path.join(dest, "assets"))
        manifest = os.path.join(dest, "AndroidManifest.xml")
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m and os.path.isdir(os.path.join(dest, "res")):
                packages.append(m.group(1))
    return res, assets, packages


def run_aapt(res, assets, packages):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(T, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-J", gen, "-F", apk]
    if os.path.isdir("src/main/res"):
        cmd += ["-S", "src/main/res"]
    for d in res:
        cmd += ["-S", d]
    # aapt v1 takes one assets folder: merge the app's and the libraries' assets
    merged = os.path.join(T, "assets")
    shutil.rmtree(merged, ignore_errors=True)
    for d in assets + (["src/main/assets"] if os.path.isdir("src/main/assets") else []):
        shutil.copytree(d, merged, dirs_exist_ok=True)
    if os.path.isdir(merged):
        cmd += ["-A", merged]
    if packages:
        cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit("aapt failed:\n" + r.stdout + r.stderr)
    app_package = re.search(r'package="([^"]+)"', open("src/main/AndroidManifest.xml").read()).group(1)
    config = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.abspath(apk)}\n"
                f"android_custom_package={app_package}\n")


if __name__ == "__main__":
    select_sources()
    run_aapt(*unpack_aars())
