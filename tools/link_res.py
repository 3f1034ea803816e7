#!/usr/bin/env python3
# Compiles and links src/main/res with Debian's aapt2 against framework-res.apk, pins every resource id to
# its value in the committed R.java files, fails when a linked id differs from them, and writes the
# test_config.properties through which Robolectric finds the linked resources, manifest and assets.
# Usage: link_res.py <project dir> <build dir>
import os, re, subprocess, sys

base, target = sys.argv[1], sys.argv[2]
PKG = "com.example.a.petbnb"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
R_FILES = ["src/main/java/com/example/a/petbnb/R.java", "src/main/java/cn/com/aa/android/framework/R.java"]
res, manifest, assets = (os.path.join(base, "src/main", p) for p in ("res", "AndroidManifest.xml", "assets"))
out = os.path.join(target, "aapt")
os.makedirs(out, exist_ok=True)

# type/name (as R.java spells it) -> id
pinned = {}
for rf in R_FILES:
    kind = None
    for line in open(os.path.join(base, rf), encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static final int (\w+) = (-?\d+);", line)
        if m and kind != "styleable":
            key, value = kind + "/" + m.group(1), int(m.group(2)) & 0xFFFFFFFF
            if pinned.setdefault(key, value) != value:
                sys.exit("link_res: %s has two ids in the R files" % key)


def run(*args):
    r = subprocess.run(args, capture_output=True, text=True)
    if r.returncode:
        sys.exit("link_res: %s failed:\n%s%s" % (args[0], r.stdout, r.stderr))


def link(ids_out, stable=None):
    args = ["aapt2", "link", "-o", os.path.join(out, "resources.apk"), "-I", FRAMEWORK, "--manifest", manifest,
            "--auto-add-overlay", "--no-version-vectors", "--emit-ids", ids_out, compiled]
    if os.path.isdir(assets):
        args[2:2] = ["-A", assets]
    if stable:
        args[2:2] = ["--stable-ids", stable]
    run(*args)
    ids = {}
    for line in open(ids_out):
        name, value = line.split(" = ")
        ids[name.split(":", 1)[1]] = int(value, 16)
    return ids


def java_name(name):
    return re.sub(r"[.:-]", "_", name)


compiled = os.path.join(out, "compiled.zip")
run("aapt2", "compile", "--dir", res, "-o", compiled)
# First link: which resources exist, under their real names (R.java turns '.' into '_').
names = link(os.path.join(out, "ids-first.txt"))
stable = os.path.join(out, "stable-ids.txt")
with open(stable, "w") as f:
    for name in sorted(names):
        if java_name(name) in pinned:
            f.write("%s:%s = 0x%08x\n" % (PKG, name, pinned[java_name(name)]))
linked = link(os.path.join(out, "ids.txt"), stable)
wrong = ["%s: linked 0x%08x, R.java %s" % (n, v, "0x%08x" % pinned[java_name(n)] if java_name(n) in pinned else "lacks it")
         for n, v in sorted(linked.items()) if pinned.get(java_name(n)) != v]
if wrong:
    sys.exit("link_res: linked ids differ from R.java:\n  " + "\n  ".join(wrong))

config = os.path.join(target, "robolectric", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\n" % os.path.join(out, "resources.apk"))
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_merged_assets=%s\n" % assets)
    f.write("android_custom_package=%s\n" % PKG)
