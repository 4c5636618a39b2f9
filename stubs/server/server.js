// Stand-in for the app's web API and socket.io signalling server, which can't be had: a small
// working replacement that runs on this machine. Settings come from the environment:
//   PORT (8787), HOST (127.0.0.1), VIDEO_STATUS (1: play a clip when nobody answers; 0: hang up),
//   STUN_SERVERS (a JSON list of {url, unm, psw}), BAN_BLOCKS (3: blocks by different users that ban).
const http = require('http');
const fs = require('fs');
const path = require('path');
const { Server } = require('socket.io');

const PORT = Number(process.env.PORT || 8787);
const HOST = process.env.HOST || '127.0.0.1';
const VIDEO_STATUS = Number(process.env.VIDEO_STATUS || 1);
const STUN_SERVERS = JSON.parse(process.env.STUN_SERVERS || '[{"url":"stun:127.0.0.1:3478","unm":"","psw":""}]');
const BAN_BLOCKS = Number(process.env.BAN_BLOCKS || 3);

// Placeholder clips, one solid colour each, named 1.mp4, 2.mp4 ... as the app counts them.
const videosDir = path.join(__dirname, 'videos');
const clips = fs.readdirSync(videosDir).filter((f) => /^\d+\.mp4$/.test(f)).sort((a, b) => parseInt(a) - parseInt(b));

const users = new Map();    // user id -> { id, device, name }
const byDevice = new Map(); // device id -> user id
const blockedBy = new Map(); // user id -> Set of the user ids that blocked it
let waiting = [];           // rooms with one user in them: { room, user }
let nextUser = 1;
let nextRoom = 1;

function register(name, device) {
  let id = device && byDevice.get(device);
  if (!id) {
    id = String(nextUser++);
    if (device) byDevice.set(device, id);
  }
  users.set(id, { id, device, name });
  return users.get(id);
}

const blocked = (a, b) => (blockedBy.get(b) || new Set()).has(a);

function login(form, base) {
  const user = users.get(form.user_id) || register(form.user_name, form.user_device_id);
  user.name = form.user_name || user.name;
  const reply = {
    user_id: user.id, id: user.id, stun_server: STUN_SERVERS, video_count: clips.length,
    demo_video: clips.length ? base + 'videos/' + clips[0] : '', video_status: VIDEO_STATUS,
  };
  if ((blockedBy.get(user.id) || new Set()).size >= BAN_BLOCKS) {
    return { ...reply, status: false, block_message: 'Your account is banned: other users reported it.' };
  }
  waiting = waiting.filter((w) => w.user !== user.id);
  const match = waiting.find((w) => !blocked(w.user, user.id) && !blocked(user.id, w.user));
  let room;
  if (match) {
    waiting = waiting.filter((w) => w !== match);
    room = match.room;
  } else {
    room = 'room' + nextRoom++;
    waiting.push({ room, user: user.id });
  }
  return { ...reply, status: true, room_id: room };
}

function block(form) {
  if (form.user_id && form.block_user_id) {
    if (!blockedBy.has(form.block_user_id)) blockedBy.set(form.block_user_id, new Set());
    blockedBy.get(form.block_user_id).add(form.user_id);
  }
  return { status: true, user_id: form.user_id };
}

const api = {
  '/register_user.php': (form) => ({ id: register(form.user_name, form.user_device_id).id }),
  '/login.php': login,
  '/user_block.php': block,
};

const server = http.createServer((req, res) => {
  const url = new URL(req.url, 'http://' + req.headers.host);
  if (req.method === 'POST' && api[url.pathname]) {
    let body = '';
    req.on('data', (chunk) => { body += chunk; });
    req.on('end', () => {
      const form = Object.fromEntries(new URLSearchParams(body));
      res.writeHead(200, { 'Content-Type': 'application/json' });
      res.end(JSON.stringify(api[url.pathname](form, 'http://' + req.headers.host + '/')));
    });
  } else if (req.method === 'GET' && url.pathname === '/privacy_policy.html') {
    res.writeHead(200, { 'Content-Type': 'text/html' });
    res.end('<html><body><h1>Privacy Policy</h1><p>Your name, device id and the users you block are '
      + 'kept to connect calls. Calls are not recorded.</p></body></html>');
  } else if (req.method === 'GET' && clips.includes(url.pathname.replace('/videos/', ''))) {
    res.writeHead(200, { 'Content-Type': 'video/mp4' });
    fs.createReadStream(path.join(videosDir, path.basename(url.pathname))).pipe(res);
  } else {
    res.writeHead(404);
    res.end();
  }
});

// Signalling: two sockets share a room; each message goes to the other one.
const io = new Server(server);
io.on('connection', (socket) => {
  let room = null;
  socket.on('create or join', (name) => {
    const size = io.sockets.adapter.rooms.get(name)?.size || 0;
    if (size >= 2) {
      socket.emit('full', name);
      return;
    }
    room = name;
    socket.to(room).emit('join', room);
    socket.join(room);
    socket.emit(size === 0 ? 'created' : 'joined', room);
  });
  socket.on('message', (message) => {
    if (room) socket.to(room).emit('message', message);
  });
  const leave = () => {
    if (!room) return;
    socket.to(room).emit('bye', room);
    socket.leave(room);
    waiting = waiting.filter((w) => w.room !== room);
    room = null;
  };
  socket.on('bye', leave);
  socket.on('disconnect', leave);
});

server.listen(PORT, HOST, () => console.log(`stub server on http://${HOST}:${PORT}/`));
