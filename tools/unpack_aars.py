#!/usr/bin/env python3
# Puts the classes of each AAR that Maven copied (support-v4 and its parts, android.arch.*, androidx.test:monitor)
# into the build's classes folder, so that they are on the compile and test class path.
# Usage: unpack_aars.py <folder of .aar files> <classes folder>
import io, os, sys, zipfile

aars, classes = sys.argv[1], sys.argv[2]
for name in sorted(os.listdir(aars)):
    if name.endswith(".aar"):
        with zipfile.ZipFile(os.path.join(aars, name)) as aar, \
                zipfile.ZipFile(io.BytesIO(aar.read("classes.jar"))) as jar:
            jar.extractall(classes, [e for e in jar.namelist() if e.endswith(".class")])
