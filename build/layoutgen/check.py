import parse_impls as P, os, collections
I={}
for root,_,files in os.walk(P.SRC):
  for f in files:
    if f.endswith('.java'):
      r=P.parse_impl(os.path.join(root,f))
      if r: I[r['fqn']]=r
types=collections.Counter()
for k,v in I.items():
  if v['conflicts']: print('CONFLICT',k,v['conflicts'])
  if v['slots'] is None: print('NOSLOTS',k)
  inc=set(i for p,n,il in v['includes'] for i in il)
  for n in range(0,(v['slots'] or 0)):
    if n not in v['casts'] and n not in inc: print('nocast',k,n,v['ids'].get(n))
  for n in inc:
    if n in v['ids']: print('inc-with-id',k,n)
  for p,_,_ in v['includes']:
    if p in v['ids']: print('incparent-is-id',k,p)
  for n,t in v['casts'].items():
    if n not in inc: types[t]+=1
for t,c in types.most_common(): print(c,t)
