#!/usr/bin/env python3
"""Simulates ViewDataBinding.mapBindings over each written bound layout and checks it against the
Impl: every slot filled once, by a view of exactly the cast class; includes direct children of
their slot in array order; included layouts exist with a layout/<name>_0 root tag."""
import os, re, sys
import xml.etree.ElementTree as ET

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import gen_bound as G

A = "{http://schemas.android.com/apk/res/android}"


def cls_of(el):
    t = el.tag
    if "." in t:
        return t
    if t in ("View", "ViewStub"):
        return "android.view." + t
    if t == "WebView":
        return "android.webkit.WebView"
    return "android.widget." + t


def check(name, impl, layout_dir):
    errs = []
    root = ET.parse(os.path.join(layout_dir, name + ".xml")).getroot()
    n = impl["slots"]
    ids = {v: k for k, v in impl["ids"].items()}
    incs = {p: (names, idxs) for p, names, idxs in impl["includes"]}
    got = {}

    def put(i, el):
        if i not in got:
            got[i] = el

    def walk(el, is_root):
        tag = el.get(A + "tag")
        idx_incl = -1
        if is_root:
            if tag != "layout/%s_0" % name:
                errs.append("root tag %r" % tag)
            put(0, el)
            idx_incl = 0
        elif tag and tag.startswith("binding_"):
            i = int(tag[8:])
            put(i, el)
            idx_incl = i
        else:
            vid = el.get(A + "id")
            if vid:
                vid = vid.split("/")[-1]
                if vid in ids:
                    put(ids[vid], el)
        kids = list(el)
        mininc = 0
        for c in kids:
            if c.tag == "include":
                lay = c.get("layout").split("/")[-1]
                if idx_incl in incs:
                    names, idxs = incs[idx_incl]
                    k = next((j for j in range(mininc, len(names)) if names[j] == lay), -1)
                    if k >= 0:
                        mininc = k + 1
                        got[idxs[k]] = ("include", lay)
                        continue
                errs.append("stray include %s under slot %s" % (lay, idx_incl))
                continue
            walk(c, False)

    walk(root, True)
    inc_slots = {i: lay for p, (names, idxs) in incs.items() for lay, i in zip(names, idxs)}
    for i in range(n):
        if i not in got:
            errs.append("slot %d unfilled" % i)
            continue
        if i in inc_slots:
            if got[i] != ("include", inc_slots[i]):
                errs.append("slot %d should be include %s" % (i, inc_slots[i]))
            if not os.path.exists(os.path.join(layout_dir, inc_slots[i] + ".xml")):
                errs.append("included layout %s missing" % inc_slots[i])
            else:
                r = ET.parse(os.path.join(layout_dir, inc_slots[i] + ".xml")).getroot()
                if r.get(A + "tag") != "layout/%s_0" % inc_slots[i]:
                    errs.append("included %s root tag %r" % (inc_slots[i], r.get(A + "tag")))
            continue
        want = impl["casts"].get(i, "android.view.View")
        have = cls_of(got[i]) if not isinstance(got[i], tuple) else got[i]
        if have != want:
            errs.append("slot %d is %s, cast %s" % (i, have, want))
    return errs


def main():
    impls, mappers = G.load()
    d = os.path.join(G.RES, "layout")
    bad = 0
    for lay, cls in sorted(mappers.items()):
        if cls in impls and os.path.exists(os.path.join(d, lay + ".xml")):
            e = check(lay, impls[cls], d)
            if e:
                bad += 1
                print(lay, "; ".join(e))
    print("layouts with problems:", bad)


if __name__ == "__main__":
    main()
