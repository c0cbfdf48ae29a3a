#!/usr/bin/env python3
"""Reads every *Binding(Impl) class that calls mapBindings and the two DataBinderMapperImpl classes,
and prints JSON: layout name -> {cls, slots, casts{N:type}, ids{N:id}, includes[(P,[names],[idx])]}.
Only a helper for writing src/main/res/layout by script; it is not part of the build."""
import json, os, re, sys

SRC = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "..", "src", "main", "java")
SRC = os.path.normpath(SRC)


def strip_comments(t):
    t = re.sub(r"/\*.*?\*/", " ", t, flags=re.S)
    t = re.sub(r"(?m)//.*$", "", t)
    return t


def imports(t):
    m = {}
    for full in re.findall(r"(?m)^\s*import\s+([\w.]+)\s*;", t):
        m[full.rsplit(".", 1)[1]] = full
    return m


def parse_impl(path):
    raw = open(path, encoding="utf-8").read()
    t = strip_comments(raw)
    if "mapBindings(" not in t:
        return None
    pkg = re.search(r"(?m)^\s*package\s+([\w.]+)", t).group(1)
    cls = os.path.basename(path)[:-5]
    imp = imports(t)
    m = re.search(r"mapBindings\(\s*\w+\s*,\s*\w+\s*,\s*(\d+)\s*,\s*(?:[\w]+\.)*(\w+)\s*,\s*(?:[\w]+\.)*(\w+)", t)
    slots = int(m.group(1)) if m else None
    incv, idv = (m.group(2), m.group(3)) if m else ("sIncludes", "sViewsWithIds")
    arrs = set(re.findall(r"Object\[\]\s+(\w+)", t)) or {"bindings"}
    ids = {}
    for name, idx in re.findall(re.escape(idv) + r"\.put\(\s*[\w.]*?\.?(\w+)\s*,\s*(\d+)\s*\)", t):
        ids[int(idx)] = name
    incs = []
    for p, names, idxs in re.findall(
            re.escape(incv) + r"\.setIncludes\(\s*(\d+)\s*,\s*new\s+String\[\]\s*\{([^}]*)\}\s*,\s*new\s+int\[\]\s*\{([^}]*)\}", t, flags=re.S):
        nl = re.findall(r'"(\w+)"', names)
        il = [int(x) for x in re.findall(r"\d+", idxs)]
        incs.append((int(p), nl, il))
    casts = {}
    conflicts = []
    found = []
    for a in arrs:
        found += re.findall(r"\(\s*([\w.]+)\s*\)\s*\(?\s*" + a + r"\[(\d+)\]", t)
    for ty, n in found:
        n = int(n)
        if ty in ("Object",):
            continue
        full = ty if "." in ty else imp.get(ty) or (pkg + "." + ty if os.path.exists(os.path.join(os.path.dirname(path), ty + ".java")) or ty.endswith("Binding") else ty)
        if n in casts and casts[n] != full:
            conflicts.append((n, casts[n], full))
            # keep the more specific one: prefer non-View
            if casts[n] in ("android.view.View", "View"):
                casts[n] = full
        else:
            casts.setdefault(n, full)
    return dict(pkg=pkg, cls=cls, fqn=pkg + "." + cls, slots=slots, ids=ids, includes=incs, casts=casts,
                conflicts=conflicts, path=os.path.relpath(path, SRC))


def parse_mapper(path):
    t = strip_comments(open(path, encoding="utf-8").read())
    pkg = re.search(r"(?m)^\s*package\s+([\w.]+)", t).group(1)
    imp = imports(t)
    out = {}
    for lay, c in re.findall(r'"layout/(\w+)_0"\.equals\(tag\)\)\s*\{\s*return\s+new\s+([\w.]+)\(', t):
        out[lay] = c if "." in c else imp.get(c, pkg + "." + c)
    return out


def main():
    impls = {}
    for root, _, files in os.walk(SRC):
        for f in files:
            if f.endswith(".java"):
                r = parse_impl(os.path.join(root, f))
                if r:
                    impls[r["fqn"]] = r
    mappers = {}
    for mp, tag in (("com/teldetro/mobile/iv/recipient/DataBinderMapperImpl.java", "main"),
                    ("com/teldetro/mobile/incidentchatmodule/DataBinderMapperImpl.java", "chat")):
        for lay, c in parse_mapper(os.path.join(SRC, mp)).items():
            mappers[lay] = (tag, c)
    json.dump(dict(impls=impls, mappers=mappers), sys.stdout, indent=1)


if __name__ == "__main__":
    main()
